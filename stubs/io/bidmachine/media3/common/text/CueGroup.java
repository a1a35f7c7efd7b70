package io.bidmachine.media3.common.text;

/** Stand-in for BidMachine's repackaged copy of media3: CueGroup (a parameter type only). */
public final class CueGroup {
}
