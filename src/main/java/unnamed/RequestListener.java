/*
 * Callbacks for the outcome of an image load: one on failure with an optional GlideException, one
 * when a resource is ready with its DataSource; both receive the model, the target and whether it
 * was the first resource.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;

public interface RequestListener<R> {
    
    boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget2<R> target, boolean isFirstResource);    boolean onResourceReady(R resource, Object model, ImageTarget2<R> target, DataSource dataSource, boolean isFirstResource);
}
