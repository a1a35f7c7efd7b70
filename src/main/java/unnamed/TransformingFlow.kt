/*
 * Collection routes upstream values through a SafeFlow built from the downstream collector and the
 * transform.
 */
package unnamed

private class TransformingFlow<T>(
    private val upstream: Flow2<T>,
    private val transform: suspend ValueEmitter<T>.() -> Unit
) : Flow2<T> {
    override suspend fun collect(collector: ValueEmitter<T>): Nothing {
        upstream.collect(SafeFlow(collector, transform))
    }
}
