package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive as ensureContextActive

// The flow and channel types of the coroutine fragments (kotlinx.coroutines.flow's types under the
// names the fragments use; values go to a ValueEmitter), written from their callers.

/** A cold stream of values, handed to a collector. */
interface Flow<T> {
    suspend fun collect(collector: ValueEmitter<T>)
}

/** A flow that never completes: collect ends only by an exception. */
interface Flow2<T> : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>): Nothing
}

/** A flow with a current value. */
interface SubscriptionCount<T> : Flow<T> {
    val value: T
}

abstract class BaseFlow<T> : Flow<T>

/** The receiving side of a channel, which can be cancelled. */
interface Flow1<E> {
    fun cancel(cause: CancellationException?)
}

/** The receiving side of a channel, read with a suspending iterator. */
interface Flow3<E> : Flow1<E> {
    operator fun iterator(): SuspendIterator<E>
}

/** Collects this flow, running [action] on each value. */
suspend inline fun <T> Flow<T>.collect(crossinline action: suspend (T) -> Unit) =
    collect(object : ValueEmitter<T> {
        override suspend fun emit(value: T) = action(value)
    })

/** Throws the cancellation of the collecting coroutine, if it is cancelled. */
suspend fun ValueEmitter<*>.ensureActive() = coroutineContext.ensureContextActive()

/** A flow of the one value. */
fun <T> flowOf(value: T): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) = collector.emit(value)
}

/** A flow whose collector runs [block]. */
class DataFlow<T>(private val block: suspend ValueEmitter<T>.() -> Unit) : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) = collector.block()
}

fun <T> dataFlow(block: suspend ValueEmitter<T>.() -> Unit): DataFlow<T> = DataFlow(block)

/** Emits a value only when its key, by [areEquivalent], differs from the key of the value before. */
class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) {
        var previousKey: Any? = Sentinels.NULL
        upstream.collect { value ->
            val key = keySelector(value)
            if (previousKey === Sentinels.NULL || !areEquivalent(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}

/** Hands values on to [collector] while the coroutine that collects in [collectContext] is active. */
class SafeCollector<T>(
    private val collector: ValueEmitter<T>,
    private val collectContext: CoroutineContext
) : ValueEmitter<T> {
    override suspend fun emit(value: T) {
        collectContext.ensureContextActive()
        collector.emit(value)
    }

    /** Called when collecting ends; this collector holds no intercepted continuation to release. */
    fun releaseIntercepted() {}
}

object CoroutineCancellation {
    /** Cancels a channel whose consumer stopped, with [cause] as the reason. */
    @JvmStatic
    fun cancel(channel: Flow1<*>, cause: Throwable?) {
        channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel consumer failed").apply { initCause(it) } })
    }
}

object ChannelOps {
    /** Offers [value] to the channel without suspending; the result tells whether it was taken. */
    @JvmStatic
    fun <E> resume(channel: SendChannel<in E>, value: E): Any = channel.trySend(value)
}
