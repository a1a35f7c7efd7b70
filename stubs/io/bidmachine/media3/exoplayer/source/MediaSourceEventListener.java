package io.bidmachine.media3.exoplayer.source;

/** Stand-in for BidMachine's repackaged copy of media3: MediaSourceEventListener (a parameter type only). */
public interface MediaSourceEventListener {
}
