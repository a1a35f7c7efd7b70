package io.bidmachine.media3.common.util;

/** Stand-in for BidMachine's repackaged copy of media3: Clock (a parameter type only). */
public interface Clock {
}
