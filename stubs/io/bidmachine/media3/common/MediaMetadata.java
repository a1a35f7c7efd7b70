package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: MediaMetadata and its Builder (parameter types only). */
public final class MediaMetadata {
    public static final class Builder {
    }
}
