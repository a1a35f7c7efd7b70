package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for BidMachine's repackaged copy of media3: Download (a parameter type only). */
public final class Download {
}
