/*
 * Runs a SafeExecutable and sends any Throwable it throws to onThrows. runCatching discards
 * anything onThrows throws in turn.
 */
package unnamed

import androidx.annotation.CallSuper
import io.bidmachine.util.SafeExecutable

/**
 * Simple task executor with try/catch. In case of an error,
 * [SafeExecutable.onThrows] will be called.
 */
object SafeExecution {

    @CallSuper
    @JvmStatic
    fun executeSafely(
        executable: SafeExecutable,
        param: Any?
    ) {
        try {
            executable.onExecute(param)
        } catch (throwable: Throwable) {
            // runCatching stops a failing onThrows from escaping executeSafely.
            runCatching { executable.onThrows(throwable) }
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun handleThrowable(
        executable: SafeExecutable,
        throwable: Throwable
    ) = Unit

    @JvmStatic
    fun executeSafelyWithResult(
        executable: SafeExecutable,
        param: Any?
    ): Boolean {
        // The work is passed to ExecutableHelper, and its Boolean is returned unchanged.
        return ExecutableHelper.executeSafely(executable, param)
    }

}
