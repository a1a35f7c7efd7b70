/*
 * Holds two sets of static hooks that take an observer and an activity. Each dispatch* method has
 * an empty body, and each on* method forwards its arguments unchanged to the matching dispatch*
 * method. Calling either name therefore has the same effect, which is currently none.
 */
package unnamed;

import android.app.Activity;

/**
 * The default bodies of ActivityLifecycleObserver, which do nothing: JsBridge reaches them as
 * dispatch*, AppBridge as on*.
 */
public final class ActivityLifecycleDelegate {
    /**
     * Ignores both arguments and does not check them for null.
     */
    public static void dispatchCreated(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchStart(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchResume(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchPause(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchStop(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchDestroy(ActivityLifecycleObserver observer, Activity activity) {
    }

    public static void dispatchFocusChanged(ActivityLifecycleObserver observer, Activity activity, boolean hasFocus) {
    }

    /**
     * Forwards unchanged, so any behaviour later added to dispatchCreated also reaches callers of
     * onCreated.
     */
    public static void onCreated(ActivityLifecycleObserver observer, Activity activity) {
        dispatchCreated(observer, activity);
    }

    public static void onStarted(ActivityLifecycleObserver observer, Activity activity) {
        dispatchStart(observer, activity);
    }

    public static void onResumed(ActivityLifecycleObserver observer, Activity activity) {
        dispatchResume(observer, activity);
    }

    public static void onPaused(ActivityLifecycleObserver observer, Activity activity) {
        dispatchPause(observer, activity);
    }

    public static void onStopped(ActivityLifecycleObserver observer, Activity activity) {
        dispatchStop(observer, activity);
    }

    /**
     * Passes hasFocus through exactly as given.
     */
    public static void onFocusChanged(ActivityLifecycleObserver observer, Activity activity, boolean hasFocus) {
        dispatchFocusChanged(observer, activity, hasFocus);
    }
}
