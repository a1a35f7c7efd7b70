package io.bidmachine.media3.extractor;

/** Stand-in for BidMachine's repackaged copy of media3: Extractor (no member is called). */
public interface Extractor {
}
