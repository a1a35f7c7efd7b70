package io.bidmachine.media3.exoplayer.scheduler;

/** Stand-in for BidMachine's repackaged copy of media3: Requirements (a parameter type only). */
public final class Requirements {
}
