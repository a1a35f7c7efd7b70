package io.bidmachine.media3.common.util;

/** Stand-in for BidMachine's repackaged copy of media3: ParsableByteArray (a parameter type only). */
public final class ParsableByteArray {
}
