package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * A concrete loader for {@link InputStream}s for local assets.
 */
public class AssetInputStreamLoader extends AbstractAssetLoader<InputStream> {
    public AssetInputStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected InputStream fetch(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected void closeData(InputStream data) throws IOException {
        data.close();
    }
}
