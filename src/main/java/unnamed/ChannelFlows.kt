@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Channel flows, flow fusion and combine for the coroutine fragments' own Flow and ValueEmitter
// (kotlinx.coroutines.flow's internals under the names the fragments use), written from their
// callers; the values pass through real kotlinx channels.

/** A flow that can be fused with a later context and buffer into one flow. */
interface FusibleFlow<T> : Flow<T> {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T>
}

/** A flow that results from fusing. */
interface FusedFlow<T> : Flow<T>

/** A flow whose values are produced into a channel in [context] and read from it by the collector. */
abstract class ChannelFlowBase<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) : FusibleFlow<T>, FusedFlow<T> {

    protected abstract suspend fun collectTo(scope: ProducerScope<T>)

    protected abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FusibleFlow<T>

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        create(context + this.context, if (capacity == Channel.OPTIONAL_CHANNEL) this.capacity else capacity, onBufferOverflow)

    override suspend fun collect(collector: ValueEmitter<T>) = coroutineScope {
        val overflow = kotlinx.coroutines.channels.BufferOverflow.valueOf(onBufferOverflow.name)
        val channel = produce<T>(context, capacity, overflow, CoroutineStart.DEFAULT, null) { collectTo(this) }
        for (value in channel) collector.emit(value)
    }

    override fun toString(): String = "${getClassSimpleName(this)}[context=$context, capacity=$capacity, onBufferOverflow=$onBufferOverflow]"
}

/** A channel flow whose producer collects [flow]. */
abstract class ChannelFlow<S, T>(
    protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

    protected abstract suspend fun flowCollect(collector: ValueEmitter<T>)

    override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(object : ValueEmitter<T> {
        override suspend fun emit(value: T) = scope.send(value)
    })
}

private class FlowOnFlow<T>(flow: Flow<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    ChannelFlow<T, T>(flow, context, capacity, onBufferOverflow) {

    override suspend fun flowCollect(collector: ValueEmitter<T>) = flow.collect(collector)

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FusibleFlow<T> =
        FlowOnFlow(flow, context, capacity, onBufferOverflow)
}

object FlowOperators {
    /** [flow] collected in [context], through a buffer of [capacity]. */
    @JvmStatic
    fun <T> flowOn(flow: Flow<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FusedFlow<T> =
        FlowOnFlow(flow, context, capacity, onBufferOverflow)
}

object FlowFusion {
    /** A state flow keeps only its latest value, so a conflating buffer adds nothing to it. */
    @JvmStatic
    fun <T> fuseStateFlow(flow: SubscriptionCount<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        if ((capacity in 0..1 || capacity == Channel.CONFLATED) && onBufferOverflow == BufferOverflow.DROP_OLDEST) flow
        else FlowOperators.flowOn(flow, context, capacity, onBufferOverflow)
}

object FlowCombiner {
    /**
     * Collects all [flows] at once; whenever one emits, once each has emitted, runs [transform] on
     * the latest values (in the array [arrayFactory] makes, else in a fresh one).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <R, T> combine(
        collector: ValueEmitter<R>,
        flows: Array<out Flow<out T>>,
        arrayFactory: () -> Array<T>?,
        transform: suspend ValueEmitter<R>.(Array<T>) -> Unit
    ) {
        val latest = arrayOfNulls<Any?>(flows.size)
        val seen = BooleanArray(flows.size)
        val mutex = Mutex()
        coroutineScope {
            flows.forEachIndexed { index, flow ->
                launch {
                    (flow as Flow<T>).collect { value ->
                        mutex.withLock {
                            latest[index] = value
                            seen[index] = true
                            if (seen.all { it }) {
                                val values = arrayFactory() ?: arrayOfNulls<Any?>(flows.size) as Array<T>
                                for (i in latest.indices) (values as Array<Any?>)[i] = latest[i]
                                collector.transform(values)
                            }
                        }
                    }
                }
            }
        }
    }
}
