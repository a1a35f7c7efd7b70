package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: VideoSize (a parameter type only). */
public final class VideoSize {
}
