/*
 * A Glide model loader for media-store video Uris. It produces a thumbnail stream through
 * ThumbFetcher only when the request is thumbnail-sized and its TARGET_FRAME option is -1;
 * otherwise it declines by returning null. Factory makes a new loader on each build call, and the
 * loader holds only the application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public UriStreamLoader(Context context) {
        // Keeps the application context so the loader does not hold on to an Activity passed in.
        this.appContext = context.getApplicationContext();
    }

    private boolean isUnknownLength(Options options) {
        // -1 is VideoDecoder's default TARGET_FRAME, meaning no specific frame was requested, so
        // the media-store thumbnail is an acceptable answer.
        Long timeoutMs = options.get(VideoDecoder.TARGET_FRAME);
        return timeoutMs != null && timeoutMs == -1L;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // Both checks must pass. Larger sizes or a request for a specific frame return null, and
        // Glide then tries other loaders registered for the same Uri.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isUnknownLength(options)) {
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
