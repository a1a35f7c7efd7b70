package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
    
    boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget2<R> target, boolean isFirstResource);    boolean onResourceReady(R resource, Object model, ImageTarget2<R> target, DataSource2 dataSource, boolean isFirstResource);
}
