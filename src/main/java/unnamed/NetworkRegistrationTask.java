/*
 * Runnable that registers networks for an app key. run hands the task to
 * RunnableErrorHandler.runSafely. onRun passes the three captured values to NetworkRegistry.qm,
 * and onThrows gives any throwable to RunnableErrorHandler.logError. All fields are final and set
 * in the constructor.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class NetworkRegistrationTask implements LogSafeRunnable {
    public final String appKey;
    public final NetworkRegistryCallback callback;
    public final Context context;

    @Override // io.bidmachine.internal.utils.LogSafeRunnable
    public void onThrows(Throwable e) throws Throwable {
        RunnableErrorHandler.logError(this, e);
    }

    public NetworkRegistrationTask(Context context, String appKey, NetworkRegistryCallback callback) {
        this.context = context;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override // io.bidmachine.internal.utils.LogSafeRunnable
    public final void onRun() {
        // Uses the values captured at construction, so a reused task always registers the same key
        // and callback.
        NetworkRegistry.qm(this.context, this.appKey, this.callback);
    }

    public void run() {
        RunnableErrorHandler.runSafely(this);
    }
}
