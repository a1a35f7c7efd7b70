/*
 * Runs a suspending block in a ScopeCoroutine built on the caller's context and continuation,
 * starting it undispatched on the current thread, so a block that never suspends returns its
 * result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object CoroutineRunner {
    @JvmStatic
    suspend fun <R> runCoroutine(block: suspend CoroutineScope.() -> R): R =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ScopeCoroutine(continuation.context, continuation)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }
}
