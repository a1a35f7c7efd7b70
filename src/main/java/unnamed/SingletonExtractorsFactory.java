/*
 * A single shared ExtractorsFactory whose two createExtractors methods delegate to
 * ExtractorsFactoryDefaults; the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

public final class SingletonExtractorsFactory implements ExtractorsFactory {

    public static final SingletonExtractorsFactory INSTANCE = new SingletonExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsFactoryDefaults.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory, the URI and the response header map on to the helper.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    private SingletonExtractorsFactory() {
    }

}
