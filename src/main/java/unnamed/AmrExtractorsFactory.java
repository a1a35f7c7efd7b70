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
        return ExtractorFactoryHelper.createExtractorsFor(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorFactoryHelper.withTextTrackTranscoding(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactoryHelper.withSubtitleParserFactory(this, factory);
    }

    private AmrExtractorsFactory() {
    }
}
