/*
 * Fold step that installs each thread-state element on the current thread. It pushes the element
 * with the value it returns onto the stack, and the same stack is passed along to the next step.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as StateElement

internal object UpdateStateFunction : (ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack {
    override fun invoke(b: ThreadContextStack, element: CoroutineContext.Element): ThreadContextStack {
        if (element is StateElement<*>) {
            b.push(element, element.updateThreadContext(b.context))
        }
        return b
    }
}
