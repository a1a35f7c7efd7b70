/*
 * Holds three listener lists and passes lifecycle events on to them. Registration methods change
 * the lists directly. Each notify method locks the class object, walks one list and skips null
 * entries. Activity events reach ActivityTimer entries, and ad-loaded and ad-dismissed events
 * reach CustomMetric entries; flush and stop route to the two ad notifications.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.Vector;

import okhttp3.internal.connection.StringFog;

public class AppLifecycleListeners {

    /**
     * Vector synchronizes single calls such as add and remove. The notify loops also lock on
     * AppLifecycleListeners.class, a lock shared by every instance of this class.
     */
    private List<AdTask> callbacks = new Vector<AdTask>();
    private List<CustomMetric> adListeners = new Vector<CustomMetric>();
    private List<ActivityTimer> activityListeners = new Vector<ActivityTimer>();

    /**
     * The contains check lets each callback, a null included, be held at most once.
     */
    public void addCallback(AdTask callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * A null argument or an empty list returns without touching the list. remove drops only the
     * first equal entry, which is the only one because addCallback rejects duplicates.
     */
    public void removeCallback(AdTask callback) {
        if (callback != null && !callbacks.isEmpty()) {
            callbacks.remove(callback);
        }
    }

    public void addAdListener(CustomMetric listener) {
        if (!adListeners.contains(listener)) {
            adListeners.add(listener);
        }
    }

    public void removeAdListener(CustomMetric listener) {
        if (listener != null && !adListeners.isEmpty()) {
            adListeners.remove(listener);
        }
    }

    /**
     * Scans in registration order and returns the first listener whose matches accepts both
     * values. It returns null when none matches or the list is empty.
     */
    public CustomMetric findAdListener(int instanseId, String cfid) {
        if (!adListeners.isEmpty()) {
            for (CustomMetric listener : adListeners) {
                if (listener.matches(instanseId, cfid)) {
                    return listener;
                }
            }
        }
        return null;
    }

    public void removeActivityListener(ActivityTimer listener) {
        if (listener != null && !activityListeners.isEmpty()) {
            activityListeners.remove(listener);
        }
    }

    /**
     * Callbacks run while the class-wide lock is held, so a listener that blocks here also holds
     * up every other notify method.
     */
    public void notifyActivityDestroyed(final Activity activity) { synchronized (AppLifecycleListeners.class) {
        if (!activityListeners.isEmpty()) {

            for (ActivityTimer listener : activityListeners) {
                if (listener != null) {
                    listener.onActivityDestroyed(activity);
                }
            }

        }
    }
    }

    public void notifyActivityPaused(final Activity activity) { synchronized (AppLifecycleListeners.class) {
        if (!activityListeners.isEmpty()) {

            for (ActivityTimer listener : activityListeners) {
                if (listener != null) {
                    listener.onActivityPaused(activity);
                }
            }

        }
    }
    }

    /**
     * Logs first, outside the lock, then calls onAdLoaded on each non-null listener in
     * registration order.
     */
    public void notifyAdLoaded() {
        Logger2.info(StringFog.decrypt(new byte[]{},
          new byte[]{}), StringFog.decrypt(new byte[]{},
          new byte[]{}));
        synchronized (AppLifecycleListeners.class) {

            if (!adListeners.isEmpty()) {

                for (CustomMetric listener : adListeners) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            }
        }
    }

    /** ActivityTracker's name for notifyAdLoaded: a session started. */
    public void flush() {
        notifyAdLoaded();
    }

    /** ActivityTracker's name for notifyAdDismissed: the app went to the background. */
    public void stop() {
        notifyAdDismissed();
    }

    public void notifyAdDismissed() {
        Logger2.info(StringFog.decrypt(new byte[]{},
          new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        synchronized (AppLifecycleListeners.class) {

            if (!adListeners.isEmpty()) {

                for (CustomMetric listener : adListeners) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

            }
        }
    }
}
