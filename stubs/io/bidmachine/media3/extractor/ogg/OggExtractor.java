package io.bidmachine.media3.extractor.ogg;

import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's repackaged copy of media3: OggExtractor, with the app build's name for its factory body. */
public class OggExtractor implements Extractor {
    public static Extractor[] me0xN() {
        return new Extractor[] {new OggExtractor()};
    }
}
