package io.bidmachine.media3.extractor.mp4;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Stand-in for BidMachine's repackaged copy of media3: FragmentedMp4Extractor, with the app build's names for its two factory bodies. */
public class FragmentedMp4Extractor implements Extractor {
    public static Extractor[] qm() {
        return new Extractor[] {new FragmentedMp4Extractor()};
    }

    public static Extractor[] me0xN(SubtitleParser.Factory subtitleParserFactory) {
        return new Extractor[] {new FragmentedMp4Extractor()};
    }
}
