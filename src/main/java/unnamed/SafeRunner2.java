/*
 * Runs a SafeRunnable so that no Throwable escapes: a failure in onRun goes to onThrows, and
 * anything onThrows throws is discarded.
 */
package unnamed;

import androidx.annotation.CallSuper;

import io.bidmachine.utils.SafeRunnable;

public final class SafeRunner2 {
    @CallSuper
    public static void runSafely(SafeRunnable runnable) {
        try {
            runnable.onRun();
        } catch (Throwable throwable) {
            try {
                runnable.onThrows(throwable);
            } catch (Throwable unused) {
            }
        }
    }
}
