/*
 * Adapts a one-argument Throwable handler. When invoked, it sends a stored value on to the owner's
 * target using the continuation's context, unless that value is the coroutine-suspended marker.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Lambda<Unit>(1) declares an arity of one, which matches the single Throwable parameter of
 * invoke.
 */
internal class ErrorCallback(
    private val value: Any?,
    private val owner: CallbackOwner,
    private val continuation: CoroutineSink<*>
) : Lambda<Unit>(1),
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Compared by identity (!==), so only the CoroutineSentinel.coroutineSuspended object
        // itself skips the dispatch.
        if (value !== CoroutineSentinel.coroutineSuspended) {
            ResultDispatcher.dispatch(owner.target, value, continuation.context)
        }
    }
}
