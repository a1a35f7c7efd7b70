package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for BidMachine's repackaged copy of media3: DownloadManager and its Listener (parameter types only). */
public final class DownloadManager {
    public interface Listener {
    }
}
