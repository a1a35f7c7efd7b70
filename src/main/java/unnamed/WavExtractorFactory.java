/*
 * Supplies a single shared factory for Media3 that yields one fresh WAV extractor per call, so a
 * player handed this factory only tries WAV.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorFactory implements ExtractorsFactory {
    public static final WavExtractorFactory INSTANCE = new WavExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Delegates to the interface's default, which leaves the URI and response headers unused
        // for choosing extractors.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    private WavExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and extractor each call, so separate loads never share extractor state.
        return new Extractor[] {new WavExtractor()};
    }
}
