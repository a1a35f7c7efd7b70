package io.bidmachine.media3.exoplayer.mediacodec;

/** Stand-in for BidMachine's repackaged copy of media3: MediaCodecAdapter's Factory (with DEFAULT) and OnBufferAvailableListener. */
public interface MediaCodecAdapter {
    interface Factory {
        Factory DEFAULT = new DefaultMediaCodecAdapterFactory();
    }

    interface OnBufferAvailableListener {
    }
}
