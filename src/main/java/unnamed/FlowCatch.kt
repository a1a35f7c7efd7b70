/*
 * Routes exceptions from a flow to a handler that may emit further values, and rethrows exceptions
 * from the collector or from cancellation of the caller's job. catchFlow's collect calls
 * collectCatching, which records any exception the collector throws so that it can tell the two
 * sources apart.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job as CoroutineJob

/**
 * True only when the context's job is cancelled and its cancellation exception equals this
 * throwable.
 */
private fun Throwable.isCancellation(context: CoroutineContext): Boolean {
    val job = context[CoroutineJob]
    return job != null && job.isCancelled && isSameCause(job.getCancellationException())
}

private fun Throwable.isSameCause(cause: Throwable?): Boolean =
    cause != null && cause == this

suspend fun <T> Flow<T>.collectCatching(collector: ValueEmitter<T>): Throwable? {
    var downstreamException: Throwable? = null

    try {
        collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                // Recording the exception before rethrowing lets the outer catch see that it came
                // from downstream.
                downstreamException = e
                throw e
            }
        }
    } catch (e: Throwable) {
        val downstream = downstreamException
        when {
            e.isSameCause(downstream) || e.isCancellation(coroutineContext) -> throw e
            // With no downstream failure, the exception is the flow's own and goes back for the
            // handler.
            downstream == null -> return e
        }
        // This is an upstream exception
        when (e) {
            // suppress cancellation exception and re-throw downstream exception
            is CancellationException -> downstream.apply { addSuppressed(e) }
            // otherwise suppress downstream exception and re-throw upstream exception
            else -> e.apply { addSuppressed(downstream) }
        }.also { throw it }
    }
    // A null result means the flow finished without an exception.
    return null
}

fun <T> Flow<T>.catchFlow(handler: suspend ValueEmitter<T>.(Throwable) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) {
        val ex = this@catchFlow.collectCatching(collector)
        if (ex != null) collector.handler(ex)
    }
}
