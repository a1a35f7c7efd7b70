/*
 * Base for coroutine dispatchers that run on an Executor and must be closed.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

abstract class ExecutorContext : CoroutineDispatcher(), Closeable {
    abstract val executor: Executor

    /**
     * A context lookup with this key returns the dispatcher element only when it is an
     * ExecutorContext, otherwise null.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorContext>(
        CoroutineDispatcher.Key,
        { element -> element as? ExecutorContext }
    )
}
