package io.bidmachine.media3.exoplayer.upstream;

/** Stand-in for BidMachine's repackaged copy of media3: CmcdConfiguration.Factory (a parameter type only). */
public final class CmcdConfiguration {
    public interface Factory {
    }
}
