package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: Timeline (a parameter and result type only). */
public abstract class Timeline {
}
