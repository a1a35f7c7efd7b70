package io.bidmachine.media3.exoplayer.hls.playlist;

/** Stand-in for BidMachine's repackaged copy of media3: HlsPlaylistTracker (a parameter type only). */
public interface HlsPlaylistTracker {
}
