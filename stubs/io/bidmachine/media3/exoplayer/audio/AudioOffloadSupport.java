package io.bidmachine.media3.exoplayer.audio;

/** Stand-in for BidMachine's repackaged copy of media3: AudioOffloadSupport, with its DEFAULT_UNSUPPORTED value. */
public final class AudioOffloadSupport {
    public static final AudioOffloadSupport DEFAULT_UNSUPPORTED = new AudioOffloadSupport();
}
