/*
 * Suspends the calling coroutine for a time without blocking a thread: a cancellable continuation
 * is handed to the context's delay-capable dispatcher, or the library default, which resumes it
 * later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay as DelayDispatcher

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        // resume mode 1: cancellable
        val cont = CancellableContinuationImpl<Unit>(uCont.intercepted(), 1)
        cont.initCancellability()
        // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.findDelayDispatcher().scheduleResumeAfterDelay(timeMillis, cont)
        }
        // Gives back the suspension marker unless the continuation was already resumed or
        // cancelled, so the caller waits for the scheduled resume.
        cont.getResult()
    }
}

fun CoroutineContext.findDelayDispatcher(): DelayDispatcher {
    // A dispatcher that does not implement Delay falls back to DefaultDelay.
    val interceptor = get(ContinuationInterceptor) as? DelayDispatcher
    return interceptor ?: DefaultDelay
}
