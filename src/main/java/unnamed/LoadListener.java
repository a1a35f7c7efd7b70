package unnamed;

import com.bumptech.glide.load.engine.GlideException;

public interface LoadListener {
    void onSuccess(Resource<?> resource, DataSource2 dataSource);

    void onFailure(GlideException exception);
}
