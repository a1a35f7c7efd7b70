package io.bidmachine.media3.exoplayer.source;

/** Stand-in for BidMachine's repackaged copy of media3: MediaLoadData (a parameter type only). */
public final class MediaLoadData {
}
