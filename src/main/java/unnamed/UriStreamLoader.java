package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public UriStreamLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private boolean isUnknownLength(Options options) {
        Long timeoutMs = options.get(OptionKeys.TIMEOUT);
        return timeoutMs != null && timeoutMs == -1L;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (UriSupport.isValidSize(width, height) && isUnknownLength(options)) {
            return new LoadData<>(new ObjectKey(model), ContentUriFetcher.create(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return UriSupport.isMediaUri(model);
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
    }
}
