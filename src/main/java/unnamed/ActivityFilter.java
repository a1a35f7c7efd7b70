package unnamed;

import android.app.Activity;

/**
 * Which activities the monitor follows. ActivityTracker's own filter names the two methods
 * isColdStart and accepts; each name calls the other, so an implementation overrides one of each pair.
 */
public interface ActivityFilter {
    default boolean isLauncherActivity(Activity activity) {
        return isColdStart(activity);
    }

    default boolean isTrackedActivity(Activity activity) {
        return accepts(activity);
    }

    default boolean isColdStart(Activity activity) {
        return isLauncherActivity(activity);
    }

    default boolean accepts(Activity activity) {
        return isTrackedActivity(activity);
    }
}
