package io.bidmachine.media3.exoplayer.mediacodec;

import android.content.Context;

/** Stand-in for BidMachine's repackaged copy of media3: DefaultMediaCodecAdapterFactory, its two constructors. */
public final class DefaultMediaCodecAdapterFactory implements MediaCodecAdapter.Factory {
    public DefaultMediaCodecAdapterFactory() {
    }

    public DefaultMediaCodecAdapterFactory(Context context) {
    }
}
