package io.bidmachine.media3.extractor;

import android.net.Uri;

import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

/** Stand-in for BidMachine's repackaged copy of media3: ExtractorsFactory, as its desugared copy declares it (the default bodies are ExtractorsFactoryDefaults). */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);

    ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled);

    ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory);
}
