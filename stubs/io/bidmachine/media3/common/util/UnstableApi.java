package io.bidmachine.media3.common.util;

/** Stand-in for BidMachine's repackaged copy of media3: the UnstableApi marker annotation. */
public @interface UnstableApi {
}
