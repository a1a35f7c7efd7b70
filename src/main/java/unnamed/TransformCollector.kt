package unnamed

/**
 * Collector that runs the action on each value before forwarding it downstream.
 */
class TransformCollector<T>(
    private val downstream: ValueEmitter<T>,
    private val action: suspend (T) -> Unit
) : ValueEmitter<T> {
    override suspend fun emit(value: T) {
        action(value)
        downstream.emit(value)
    }
}
