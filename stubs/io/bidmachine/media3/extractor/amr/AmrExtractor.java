package io.bidmachine.media3.extractor.amr;

import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's repackaged copy of media3: AmrExtractor, with the app build's name for its factory body. */
public final class AmrExtractor implements Extractor {
    public static Extractor[] me0xN() {
        return new Extractor[] {new AmrExtractor()};
    }
}
