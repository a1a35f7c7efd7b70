package io.bidmachine.media3.extractor.mp4;

import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's repackaged copy of media3: Mp4Extractor, with the app build's name for its factory body. */
public final class Mp4Extractor implements Extractor {
    public static Extractor[] qm() {
        return new Extractor[] {new Mp4Extractor()};
    }
}
