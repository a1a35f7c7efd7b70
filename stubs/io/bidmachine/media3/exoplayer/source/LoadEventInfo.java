package io.bidmachine.media3.exoplayer.source;

/** Stand-in for BidMachine's repackaged copy of media3: LoadEventInfo (a parameter type only). */
public final class LoadEventInfo {
}
