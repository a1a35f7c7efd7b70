package io.bidmachine.media3.common;

/** Stand-in for BidMachine's repackaged copy of media3: Metadata and Metadata.Entry (parameter types only). */
public final class Metadata {
    public interface Entry {
    }
}
