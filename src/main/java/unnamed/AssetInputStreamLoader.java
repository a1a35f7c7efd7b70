/*
 * Supplies Glide's asset fetcher with InputStream handling: the base class calls loadResource to
 * open the asset path, uses getDataClass to report the data type, and calls close to release the
 * stream afterwards.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * A concrete loader for {@link InputStream}s for local assets.
 */
public class AssetInputStreamLoader extends AssetPathFetcher<InputStream> {
    public AssetInputStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected InputStream loadResource(AssetManager assetManager, String path) throws IOException {
        // AssetManager.open throws IOException for a missing path, which the base fetcher reports
        // as a load failure.
        return assetManager.open(path);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected void close(InputStream data) throws IOException {
        data.close();
    }
}
