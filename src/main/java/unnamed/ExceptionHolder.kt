/*
 * Wraps a Throwable with a handled flag that moves from unhandled to handled at most once, through
 * an atomic field updater over a volatile int.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class ExceptionHolder(@JvmField val exception: Throwable, handled: Boolean = false) {
    @Volatile
    private var _handled = if (handled) 1 else 0

    val isHandled: Boolean get() = handledUpdater.get(this) != 0

    /**
     * Returns true only for the first caller that moves the flag from 0 to 1; later calls, or any
     * call on a holder built with handled = true, return false.
     */
    fun makeHandled(): Boolean =
        handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String =
        "${this.getClassSimpleName()}[$exception]"

    private companion object {
        @JvmField
        val handledUpdater = AtomicIntegerFieldUpdater.newUpdater<ExceptionHolder>(ExceptionHolder::class.java, "_handled")
    }
}
