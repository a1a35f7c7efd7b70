/*
 * Static, empty bodies for each DownloadManager.Listener callback, so calling any of them does
 * nothing. Each method takes the listener first, then the manager, then the event's data, such as
 * a download, a possibly null exception, or a requirements object with an int, and ignores all of
 * them. None of them keeps state, so they can be called in any order.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.scheduler.Requirements;

public final class DownloadListenerStubs {
    public static void onWaitingForRequirementsChanged(DownloadManager.Listener listener, DownloadManager manager, boolean z) {
    }

    /**
     * The exception is marked nullable, so callers may pass null here.
     */
    public static void onDownloadChanged(DownloadManager.Listener listener, DownloadManager manager, Download download, @Nullable Exception exc) {
    }

    public static void onDownloadRemoved(DownloadManager.Listener listener, DownloadManager manager, Download download) {
    }

    public static void onIdle(DownloadManager.Listener listener, DownloadManager manager) {
    }

    public static void onInitialized(DownloadManager.Listener listener, DownloadManager manager) {
    }

    public static void onRequirementsStateChanged(DownloadManager.Listener listener, DownloadManager manager, Requirements requirements, int i) {
    }

    public static void onDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager manager, boolean z) {
    }
}
