package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for BidMachine's repackaged copy of media3: DownloadCursor; it hands on to the real media3 DownloadCursor. */
public interface DownloadCursor extends androidx.media3.exoplayer.offline.DownloadCursor {
}
