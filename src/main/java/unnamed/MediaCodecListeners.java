package unnamed;

import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecAdapter;

/**
 * Utility methods for {@link MediaCodecAdapter.OnBufferAvailableListener}.
 */
public final class MediaCodecListeners {

  /** Does nothing. */
  public static void addBufferListener(MediaCodecAdapter.OnBufferAvailableListener bufferListener) {
    // No-op.
  }

  /** Does nothing. */
  public static void removeBufferListener(MediaCodecAdapter.OnBufferAvailableListener bufferListener) {
    // No-op.
  }

}
