package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: Format (a parameter and result type only). */
public final class Format {
}
