/*
 * Runs a block against a SafeCollector around the downstream emitter, always releasing it
 * afterwards, then continues into the downstream if it is itself a SafeFlow.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SafeFlow<T>(private val downstream: ValueEmitter<T>, private val block: suspend (ValueEmitter<T>) -> Unit) : ValueEmitter<T> {
    @Suppress("UNCHECKED_CAST")
    suspend fun collectSafely() {
        val safeCollector = SafeCollector(downstream, coroutineContext)
        try {
            block(safeCollector)
        } finally {
            // Runs even when block throws, and in that case the downstream collection below is
            // skipped.
            safeCollector.releaseIntercepted()
        }
        val safeFlow = downstream as? SafeFlow<Any>
        safeFlow?.collectSafely()
    }

    override suspend fun emit(value: T) {
        downstream.emit(value);
    }
}
