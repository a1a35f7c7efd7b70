/*
 * Provides static entry points for posting and cancelling player notifications that accept their
 * arguments and do nothing, so no listener is ever called from here.
 */
package unnamed;

import android.app.Notification;

import io.bidmachine.media3.ui.PlayerNotificationManager;

public final class NotificationEvents {

  /** Intentionally does nothing. */
  public static void dispatchPosted(
      PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification,
      boolean ongoing) {}

  /** Intentionally does nothing. */
  public static void dispatchCancelled(
      PlayerNotificationManager.NotificationListener listener, int notificationId, boolean dismissedByUser) {}
}
