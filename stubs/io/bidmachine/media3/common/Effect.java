package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: Effect (a parameter type only). */
public interface Effect {
}
