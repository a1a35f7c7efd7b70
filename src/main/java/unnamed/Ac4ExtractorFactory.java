/*
 * Supplies a single shared factory for Media3 that yields one fresh AC-4 extractor per call, so a
 * player handed this factory only tries that one format.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.Ac4Extractor;

import java.util.Map;

public final class Ac4ExtractorFactory implements ExtractorsFactory {
    public static final Ac4ExtractorFactory INSTANCE = new Ac4ExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Delegates to the interface's default, which leaves the URI and response headers unused
        // for choosing extractors.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    private Ac4ExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and extractor each call, so separate loads never share extractor state.
        return new Extractor[] {new Ac4Extractor()};
    }
}
