/*
 * A lazily made singleton Handler on the main looper. As an Executor, execute posts the runnable,
 * so it runs later on the main thread, even when called from that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** A Handler on the main looper. */
public final class MainThreadHandler extends Handler implements Executor {
    private static MainThreadHandler instance;

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }
}
