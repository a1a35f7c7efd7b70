package io.bidmachine.media3.exoplayer.audio;

/** Stand-in for BidMachine's repackaged copy of media3: AudioSink (a parameter type only). */
public interface AudioSink {
}
