package com.mbridge.msdk.playercommon.exoplayer2.upstream;

/** Stand-in for Mintegral's repackaged copy of ExoPlayer 2: HttpDataSource and its Factory, with the one member called. */
public interface HttpDataSource extends DataSource {
    interface Factory {
        HttpDataSource createDataSource();
    }
}
