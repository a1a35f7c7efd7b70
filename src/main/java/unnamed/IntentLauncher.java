package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Receives a given Intent action and launches it.
 */
public interface IntentLauncher {

    /**
     * Launches the Intent that corresponds to the action.
     *
     * @param currentActivity the current running activity.
     * @param action          the intent action to launch.
     * @return true if could be launched, false otherwise.
     */
    boolean launch(@NonNull Activity currentActivity, @NonNull String action);

    /**
     * Determines if a given action can be handled or not.
     *
     * @param context current application context.
     * @param action  the action to handle with.
     * @return true if the action could be handled, false otherwise.
     */
    boolean canHandle(@NonNull Context context, @NonNull String action);

    Intent createIntent(@NonNull Context context, @NonNull String action);
}
