package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object CoroutineRunner {
    @JvmStatic
    suspend fun <R> runCoroutine(block: suspend CoroutineScope.() -> R): R =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ScopeCoroutine(continuation.context, continuation)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }
}
