@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl as CancellableContinuation2

/**
 * Completed state of a continuation.
 *
 * @param result Result of the completion.
 * @param cancelHandler Optional handler that is called with a corresponding cause on cancellation.
 * @param onCancellation Optional handler for cancellation exception.
 * @param idempotentResume Resume token of an idempotent resume, if any.
 * @param cancelCause Cancellation cause; a not-null value means that the continuation was cancelled.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * Returns `true` when this completed state has [cancelCause] != `null`.
     */
    val cancelled: Boolean get() = cancelCause != null

    /**
     * Passes [cause] to the cancel handler and the cancellation handler that are set.
     */
    fun invokeHandlers(cont: CancellableContinuation2<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation({ c: Throwable, _: Any?, _: CoroutineContext -> it(c) }, cause, result) }
    }
}
