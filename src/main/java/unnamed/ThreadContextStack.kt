/*
 * Stores thread-context elements with their saved values in push order, and restores them from
 * last to first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as StateElement

internal class ThreadContextStack(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    private val values: Array<Any?> = arrayOfNulls(size)
    private val elements: Array<StateElement<Any?>?> = arrayOfNulls<StateElement<Any?>>(size)

    private var position: Int = 0

    /**
     * Each push takes the next slot, so more than size pushes overflows the arrays.
     */
    fun push(element: StateElement<*>, value: Any?) {
        values[position] = value
        elements[position++] = element as StateElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        // Every slot is visited, so all size slots must have been pushed before this call, or !!
        // throws.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
