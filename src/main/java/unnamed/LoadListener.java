/*
 * A callback for a Glide load: onSuccess receives the loaded Resource and the DataSource it came
 * from, and onFailure receives the GlideException.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

public interface LoadListener {
    void onSuccess(Resource<?> resource, DataSource dataSource);

    void onFailure(GlideException exception);
}
