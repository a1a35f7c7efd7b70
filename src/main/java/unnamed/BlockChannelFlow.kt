/*
 * Turns a suspend lambda into a ChannelFlowBase: collectTo hands the producer scope to block, so
 * the lambda itself sends the values. The default capacity of -2 and the SUSPEND overflow policy
 * go unchanged to the base class.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.ProducerScope as FlowProducerScope
import unnamed.BufferOverflow as OverflowStrategy

/**
 * Channel flow that produces its values by running [block] in the producer scope.
 */
private open class BlockChannelFlow<T>(
    private val block: suspend (FlowProducerScope<T>) -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: OverflowStrategy = OverflowStrategy.SUSPEND,
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: FlowProducerScope<T>) {
        block(scope)
    }

    /**
     * Returns a new instance that shares the same block, so changing the channel settings keeps
     * the producer logic.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: OverflowStrategy,
    ): ChannelFlowBase<T> = BlockChannelFlow(block, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"

}
