package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;

public final class ExecutorUtils {
    private static final Method removeOnCancelMethod;

    /**
     * Turns on removal of cancelled tasks from the queue for a ScheduledThreadPoolExecutor,
     * through the reflected method. Any other executor type, a failed lookup or any throwable from
     * the call returns false, so true means the policy was set.
     */
    public static final boolean trySetRemoveOnCancelPolicy(@NotNull Executor executor) {
        try {
            if (!(executor instanceof ScheduledThreadPoolExecutor)) {
                executor = null;
            }
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            if (scheduledThreadPoolExecutor == null) {
                return false;
            }
            Method m = removeOnCancelMethod;
            if (m == null) {
                return false;
            }
            m.invoke(scheduledThreadPoolExecutor, true);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    static {
        Method m;
        try {
            // Looked up once at class load, and a null result makes every
            // trySetRemoveOnCancelPolicy call return false.
            m = java.util.concurrent.ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable e) {
            m = null;
        }
        removeOnCancelMethod = m;
    }
}
