/*
 * An eagerly made singleton holding one FirebaseAnalytics. getTracker returns null until init has
 * run, and each later init replaces the tracker with the one for the given context.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

/** Keeps the app's analytics tracker, which AdReportManager's init starts. */
public final class EventTrackerHolder {
    private static final EventTrackerHolder instance = new EventTrackerHolder();

    private FirebaseAnalytics tracker;

    public static EventTrackerHolder getInstance() {
        return instance;
    }

    public void init(@NotNull Context context) {
        tracker = FirebaseAnalytics.getInstance(context);
    }

    public FirebaseAnalytics getTracker() {
        return tracker;
    }
}
