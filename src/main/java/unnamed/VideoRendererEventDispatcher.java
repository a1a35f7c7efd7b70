/*
 * Static methods that mirror the VideoRendererEventListener callbacks. Each takes the listener
 * first, followed by that callback's arguments, and each has an empty body, so the listener is
 * never called. Format changes, size changes, codec errors, dropped frames, first-frame rendering
 * and decoder lifecycle events are all accepted and discarded.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

// No-op default handlers for VideoRendererEventListener callbacks.
public final class VideoRendererEventDispatcher {
  public static void onVideoFrameProcessingOffset(VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {}

  public static void onVideoInputFormatChanged(VideoRendererEventListener listener, Format format,
      @Nullable DecoderReuseEvaluation evaluation) {}

  public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize size) {}

  public static void onVideoCodecError(VideoRendererEventListener listener, Exception error) {}

  public static void onDroppedFrames(VideoRendererEventListener listener, int count, long elapsedMs) {}

  /**
   * The rendered output is typed as Object and is ignored along with its render time.
   */
  public static void onRenderedFirstFrame(VideoRendererEventListener listener, Object output, long renderTimeMs) {}

  public static void onVideoDecoderReleased(VideoRendererEventListener listener, String decoderName) {}

  /**
   * Both the initialization timestamp and the initialization duration are dropped.
   */
  public static void onVideoDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

  public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {}

  public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {}
}
