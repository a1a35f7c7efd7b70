/*
 * Static helpers that match each DownloadManager.Listener callback, taking the listener, the
 * manager and that event's arguments. Every body is empty, so calling any of them changes neither
 * the listener nor the manager.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;

/** Static no-op callbacks for a {@link DownloadManager.Listener}. */
public final class DownloadListenerNotifier {
  public static void notifyInitialized(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean isInitialized) {}

  public static void notifyDownloadChanged(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Download download,
      @Nullable Exception unusedFinalError) {}

  public static void notifyDownloadAdded(
      DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {}

  public static void notifyIdle(
      DownloadManager.Listener listener, DownloadManager downloadManager) {}

  public static void notifyStarted(
      DownloadManager.Listener listener, DownloadManager downloadManager) {}

  /**
   * Takes the requirements and the int flags of those not met; neither is read.
   */
  public static void notifyWaitingRequirements(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Requirements unusedFinalRequirements,
      int unusedFinalNotMetRequirements) {}

  public static void notifyPausedChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean isPaused) {}
}
