/*
 * Base class for activity lifecycle callbacks that lets a session start only when PowerManager
 * reports the screen as interactive. It stores a PerformanceMonitor and a LooperTaskHandler, each
 * under two field names. Four lifecycle hooks are left empty, so subclasses supply only started,
 * resumed and stopped.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import okhttp3.internal.connection.StringFog;

@TargetApi(14)
abstract class ScreenStateCallbacks implements Application.ActivityLifecycleCallbacks, LooperTaskHandler.Callback2 {

    LooperTaskHandler listener;
    PerformanceMonitor callbacks;
    // ActivityTracker's names for the two
    final LooperTaskHandler handler;
    final PerformanceMonitor monitor;

    /**
     * Each argument is stored in two fields, so listener and handler refer to the same object, as
     * do callbacks and monitor, until one of the non-final fields is reassigned.
     */
    ScreenStateCallbacks(PerformanceMonitor activityLifecycleCallbacks, LooperTaskHandler callback2) {
        this.callbacks = activityLifecycleCallbacks;
        this.listener = callback2;
        this.monitor = activityLifecycleCallbacks;
        this.handler = callback2;
    }

    /** A session starts only while the screen is on. */
    boolean canStartSession(Activity activity) {
        return isScreenInteractive(activity);
    }

    boolean isScreenInteractive(Context context) {
        PowerManager powerManager = (PowerManager)context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Gives false when no PowerManager comes back; otherwise isInteractive reports whether the
        // device is awake for interaction.
        return powerManager == null ? false : powerManager.isInteractive();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

}
