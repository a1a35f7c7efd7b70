package io.bidmachine.media3.extractor.wav;

import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's repackaged copy of media3: WavExtractor, with the app build's name for its factory body. */
public final class WavExtractor implements Extractor {
    public static Extractor[] me0xN() {
        return new Extractor[] {new WavExtractor()};
    }
}
