/*
 * Suspends so that other work queued on the current dispatcher can run, then resumes. It relies on
 * internal kotlinx.coroutines members, which the file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.YieldContext as YieldMarker
import kotlinx.coroutines.ensureActive as checkActive
import kotlinx.coroutines.internal.DispatchedContinuation as DispatchingContinuation
import kotlinx.coroutines.internal.yieldUndispatched

// Gives other work on the same dispatcher a chance to run before resuming.
suspend fun yieldIfNeeded(): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
    val context = uCont.context
    // Throws if the job is already cancelled, before any dispatch is attempted.
    context.checkActive()
    // Without a dispatching continuation there is nothing to yield to, so it returns Unit without
    // suspending.
    val cont = uCont.intercepted() as? DispatchingContinuation<Unit>
        ?: return@suspendCoroutineUninterceptedOrReturn Unit
    if (cont.dispatcher.isDispatchNeeded(context)) {
        cont.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        // The marker records whether the dispatcher is Unconfined. If so, yieldUndispatched
        // decides whether to suspend or return at once.
        val marker = YieldMarker()
        cont.dispatchYield(context + marker, Unit)
        if (marker.dispatcherWasUnconfined) {
            if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
}
