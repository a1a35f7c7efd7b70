package com.mbridge.msdk.playercommon.exoplayer2.upstream;

/** Stand-in for Mintegral's repackaged copy of ExoPlayer 2: DataSource (a result type only). */
public interface DataSource {
}
