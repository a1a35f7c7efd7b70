package unnamed

import kotlin.coroutines.CoroutineContext

sealed class TimeoutDispatcherBase : BaseDispatcher(), DelayDispatcher {
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super<DelayDispatcher>.invokeOnTimeout(timeMillis, block, context)
    }
}
