/*
 * Runs a transform for each upstream value in a child coroutine that emits downstream, cancelling
 * and awaiting the previous one first so at most one runs; create rebuilds it with new context and
 * buffering.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ChannelFlowTransform<T, R>(
        private val collector: suspend ValueEmitter<R>.(value: T) -> Unit,
        flow: Flow<T>,
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = Channel.BUFFERED,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T, R>(flow, context, capacity, onBufferOverflow) {

    override fun create(
            context: CoroutineContext,
            capacity: Int,
            onBufferOverflow: BufferOverflow
    ): FusibleFlow<R> =
            ChannelFlowTransform(collector, flow, context, capacity, onBufferOverflow)

    /**
     * coroutineScope returns only after the last launched transform finishes.
     */
    override suspend fun flowCollect(collector: ValueEmitter<R>) = coroutineScope {
        // Last launched transform, shared across emit calls; null until the first value arrives.
        var job: Job? = null
        flow.collect(object : ValueEmitter<T> {
            override suspend fun emit(value: T) {
                // A new value cancels and awaits the previous transform before starting its own
                job?.run {
                    cancel(ChildCancelledException())
                    // Joining keeps the old transform from emitting after the new one has started.
                    join()
                }
                // UNDISPATCHED runs the transform at once in the emitting coroutine until its
                // first suspension.
                job = launch(start = CoroutineStart.UNDISPATCHED) {
                    // The qualifier picks the class's transform lambda, because the parameter
                    // named collector shadows it.
                    this@ChannelFlowTransform.collector(collector, value)
                }
            }
        })
    }
}
