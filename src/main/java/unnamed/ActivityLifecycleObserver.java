/*
 * Callback contract for activity lifecycle events: creation, focus changes, start, stop, resume,
 * pause and destruction, each receiving the affected Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleObserver {
    void onActivityCreated(Activity activity);

    void onActivityFocusChanged(Activity activity, boolean hasFocus);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
