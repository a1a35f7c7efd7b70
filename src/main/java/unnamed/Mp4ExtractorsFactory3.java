/*
 * Supplies fragmented-MP4 extractors built with the subtitle parser factory given at construction.
 * The no-argument createExtractors builds the array itself, while the other overrides pass this
 * instance to ExtractorsFactoryDefaults.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** Factory for {@link FragmentedMp4Extractor} instances. */
public final class Mp4ExtractorsFactory3 implements ExtractorsFactory {

    public final SubtitleParser.Factory subtitleParserFactory;

    public Mp4ExtractorsFactory3(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {
        // The array comes from FragmentedMp4Extractor.me0xN, which receives the stored subtitle
        // parser factory.
        return FragmentedMp4Extractor.me0xN(/* subtitleParserFactory= */ subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and map are forwarded together with this factory to the shared helper.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        // The stored field is final, so this call cannot change it on this instance; the result
        // comes from the shared helper.
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }
}
