/*
 * Static helpers for LogSafeRunnable: logError writes the error through Logger.w without
 * rethrowing it, and runSafely delegates to SafeRunner2.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class RunnableErrorHandler {

    @CallSuper
    public static void logError(LogSafeRunnable runnable, @NonNull Throwable error) throws Throwable {
        Logger.w(error);
    }

    @CallSuper
    public static void runSafely(LogSafeRunnable runnable) {
        SafeRunner2.runSafely(runnable);
    }
}
