package io.bidmachine.media3.exoplayer;

/** Stand-in for BidMachine's repackaged copy of media3: DecoderCounters (a parameter type only). */
public final class DecoderCounters {
}
