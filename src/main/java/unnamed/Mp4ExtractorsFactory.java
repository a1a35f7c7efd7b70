/*
 * Provides a singleton ExtractorsFactory whose no-argument createExtractors returns the array from
 * FragmentedMp4Extractor.qm(). The URI-aware overload and both configuration setters hand this
 * instance, along with their arguments, to the matching ExtractorsFactoryDefaults method and
 * return its result.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** Extractor factory for fragmented MP4 media. */
public final class Mp4ExtractorsFactory implements ExtractorsFactory {

    public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private Mp4ExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.qm();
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
}
