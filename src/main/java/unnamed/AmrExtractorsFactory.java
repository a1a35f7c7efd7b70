/*
 * Supplies extractors through one shared instance, since the constructor is private. The
 * no-argument createExtractors returns the array from AmrExtractor.me0xN. The URI-and-map overload
 * and both configuration setters pass this factory and their arguments to
 * ExtractorsFactoryDefaults and return its result. The class has no fields, so none of these calls
 * change its state.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.amr.AmrExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class AmrExtractorsFactory implements ExtractorsFactory {

    public static final AmrExtractorsFactory INSTANCE = new AmrExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return AmrExtractor.me0xN();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    private AmrExtractorsFactory() {
    }
}
