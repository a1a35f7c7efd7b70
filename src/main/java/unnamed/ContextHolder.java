/*
 * Keeps only the application context of what init is given, not an activity.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
