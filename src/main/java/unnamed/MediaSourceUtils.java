/*
 * Helpers for a MediaSource that give fixed answers. The query methods ignore their arguments and
 * return constants, and updateItem does nothing. Only prepareSource uses the source: it forwards
 * the caller and the transfer listener along with an unset player id.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.TransferListener;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.MediaSource;

/**
 * Utility methods for {@link MediaSource}.
 */
public final class MediaSourceUtils {

  /**
   * Always returns true.
   */
  @UnstableApi
  public static boolean isEnabled(MediaSource mediaSource) {
    return true;
  }

  /**
   * Always returns false.
   */
  @UnstableApi
  public static boolean hasItem(MediaSource mediaSource, MediaItem mediaItem) {
    // The source is never consulted, so the result is false even when mediaItem is the source's
    // own item.
    return false;
  }

  /**
   * Always returns null.
   */
  @UnstableApi
  @Nullable
  public static Timeline getTimeline(MediaSource mediaSource) {
    // Callers must handle null, because no Timeline is ever produced here.
    return null;
  }

  /**
   * Does nothing.
   */
  @UnstableApi
  public static void updateItem(MediaSource mediaSource, MediaItem mediaItem) {
    // No-op.
  }

  /**
   * Calls {@link MediaSource#prepareSource(MediaSource.MediaSourceCaller, TransferListener, PlayerId)} with
   * {@link PlayerId#UNSET}.
   */
  @UnstableApi
  @Deprecated
  public static void prepareSource(
      MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, @Nullable TransferListener mediaTransferListener) {
    // PlayerId.UNSET fills the third argument of the three-argument prepareSource, and a null
    // transfer listener is passed on as it is.
    mediaSource.prepareSource(mediaSourceCaller, mediaTransferListener, PlayerId.UNSET);
  }

}
