package io.bidmachine.media3.exoplayer.video;

/** Stand-in for BidMachine's repackaged copy of media3: VideoRendererEventListener (a parameter type only). */
public interface VideoRendererEventListener {
}
