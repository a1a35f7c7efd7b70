package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * The default method bodies of ExtractorsFactory, for factories that spell them out: androidx.media3's, and
 * BidMachine's desugared copy, whose interface declares them without bodies.
 */
public final class ExtractorsFactoryDefaults {
    private ExtractorsFactoryDefaults() {
    }

    /** The extractors of androidx.media3's ExtractorsFactory.EMPTY: none. */
    public static androidx.media3.extractor.Extractor[] newExtractors() {
        return new androidx.media3.extractor.Extractor[0];
    }

    public static androidx.media3.extractor.Extractor[] createExtractors(
            androidx.media3.extractor.ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    public static ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(ExtractorsFactory factory, boolean enabled) {
        return factory;
    }

    public static ExtractorsFactory setSubtitleParserFactory(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }
}
