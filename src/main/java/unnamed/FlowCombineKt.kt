package unnamed

import unnamed.ValueEmitter as FlowCollector

/**
 * An array factory that always yields null.
 */
private fun <T> nullFunction(): () -> Array<T>? = { null }

/**
 * Combine 2 flows into 1 flow.
 *
 * @param flow1 - The first flow to combine.
 * @param flow2 - The second flow to combine.
 * @param transform - A function that takes two arguments, the values from
 * the two flows, and returns a value to emit downstream.
 */
@JvmName("flowCombine")
fun <T1, T2, R> flowCombine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        val flows = arrayOf(flow1, flow2)
        FlowCombiner.combine(collector, flows, nullFunction()) {
            emit(transform(it[0] as T1, it[1] as T2))
        }
    }
}
