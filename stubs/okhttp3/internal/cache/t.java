package okhttp3.internal.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for an obfuscated task runner placed in this third-party package: ReportParser hands it
 * the report task, which it runs on one background thread.
 */
public final class t {
    private t() {
    }

    public static final class a {
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "report-task");
            thread.setDaemon(true);
            return thread;
        });

        private a() {
        }

        public static void a(Function0<Unit> task) {
            EXECUTOR.execute(task::invoke);
        }
    }
}
