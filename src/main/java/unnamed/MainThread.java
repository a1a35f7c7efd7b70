/*
 * Runs or posts work on the Android main thread through MainThreadHandler, finding the current
 * thread by comparing loopers.
 */
package unnamed;

import android.os.Looper;

public class MainThread {

    public static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the runnable finishes before this method
        // returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            MainThreadHandler.getInstance().execute(runnable);
        }
    }

    public static boolean post(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
        return true;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postDelayed(Runnable task, long ms) {
        MainThreadHandler.getInstance().postDelayed(task, ms);
    }

}
