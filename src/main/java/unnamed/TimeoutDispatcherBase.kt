/*
 * Dispatcher base that also implements Delay; its timeout override forwards explicitly to Delay's
 * default body, leaving dispatch and delayed resumption to the sealed subclasses.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import kotlinx.coroutines.Delay as DelayDispatcher
import kotlinx.coroutines.DisposableHandle

sealed class TimeoutDispatcherBase : BaseDispatcher(), DelayDispatcher {
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super<DelayDispatcher>.invokeOnTimeout(timeMillis, block, context)
    }
}
