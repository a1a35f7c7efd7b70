/*
 * Wraps a flow so that action runs on each value before the collector receives it.
 */
package unnamed

internal fun <T> transform(
    source: Flow<T>,
    action: suspend (T) -> Unit
) = object : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) {
        source.collect(TransformCollector(collector, action))
    }
}
