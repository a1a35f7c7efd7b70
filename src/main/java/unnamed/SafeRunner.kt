/*
 * Runs a SafeRunnable so that no Throwable leaves runSafely. onRun is tried first, and any
 * throwable goes to onThrows. Anything onThrows throws is swallowed. handleThrowable has an empty
 * body.
 */
package unnamed

import androidx.annotation.CallSuper
import io.bidmachine.util.SafeRunnable

class SafeRunner {

    companion object {
        @CallSuper
        @JvmStatic
        fun runSafely(safeRunnable: SafeRunnable) {
            try {
                safeRunnable.onRun()
                return
            } catch (throwable: Throwable) {
                try {
                    safeRunnable.onThrows(throwable)
                } catch (ignored: Throwable) {
                    return
                }
            }
        }

        @JvmStatic
        @Throws(Throwable::class)
        fun handleThrowable(safeRunnable: SafeRunnable, throwable: Throwable) {}
    }

}
