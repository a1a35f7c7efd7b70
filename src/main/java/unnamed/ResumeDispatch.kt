/*
 * Resumes a suspended coroutine task with its stored result, using the dispatcher, an in-place
 * resume under the continuation's thread context, or the thread's unconfined event loop.
 * dispatchResume picks the path. resume turns the task's state into a Result and calls resumeWith.
 * resumeUnconfined either queues the task on the loop or runs it and then drains the loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.updateUndispatchedCompletion
import unnamed.EventLoopHolder as ThreadLocalEventLoop
import unnamed.noThreadElements as NO_THREAD_ELEMENTS

internal fun <T> DispatchedTask<T>.dispatchResume(mode: Int) {
    val delegate = this.delegate
    // mode 4 resumes in place without going through the dispatcher
    val undispatched = mode == 4
    // Resumes directly when asked to, when there is no dispatcher to consult, or when
    // cancellability differs: mode 0 against resumeMode 1 gives false against true, so dispatch is
    // skipped.
    if (undispatched || delegate !is DispatchedContinuation<*> || mode.isCancellableMode != resumeMode.isCancellableMode) {
        resume(delegate, undispatched)
        return
    }
    // Hand the task to the dispatcher when it asks for it, otherwise run it unconfined here
    val dispatcher = delegate.dispatcher
    val context = delegate.context
    if (dispatcher.isDispatchNeeded(context)) {
        dispatcher.dispatch(context, this)
    } else {
        resumeUnconfined()
    }
}

internal val Int.isCancellableMode get() = this == 1 || this == 2

internal val Int.isReusableMode get() = this == 2

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken once and becomes a failure when it carries an exception, otherwise a
    // success.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(getSuccessfulResult<T>(state))
    }
    if (undispatched) {
        // Resume in place under the continuation's thread context, then restore it
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The old context is restored when no completion was registered or clearThreadContext
            // returns true; this sits in finally, so a throwing resume still restores it.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

private fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.INSTANCE.get()
    // A resume nested inside a running loop is queued rather than growing the stack.
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- dispatch continuation for execution
        eventLoop.dispatchUnconfined(this)
    } else {
        // Otherwise, execute in current stack frame
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resume(delegate, undispatched = true)
            // Drains tasks queued by nested resumes before returning; the use count is raised
            // first and dropped in finally, so it stays balanced on failure.
            while (eventLoop.processUnconfinedEvent()) { /* loop */
            }
        } catch (e: Throwable) {
        handleFatalException(e)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
