/*
 * Sends every item from the flow's iterator to the collector, after checking that the collector is
 * still active.
 */
package unnamed

import unnamed.CoroutineHelpers.cancelWith

suspend fun <T> collectAll(collector: ValueEmitter<T>, flow: Flow3<T>): Unit =
    collect(collector, flow, true)

private suspend fun <T> collect(collector: ValueEmitter<T>, flow: Flow3<T>, closeOnCompletion: Boolean) {
    collector.ensureActive()
    var cause: Throwable? = null

    try {
        val iterator = flow.iterator()
        while (iterator.hasNext())
            collector.emit(iterator.next())
    } catch (err: Throwable) {
        // The cause is saved before rethrowing, so the cleanup in finally cancels the flow with
        // it.
        cause = err
        throw err

    } finally {
        if (closeOnCompletion)
            cancelWith(flow, cause)
    }
}
