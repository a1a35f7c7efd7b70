/*
 * Fold step for a context that starts at 0. It yields 0 when there are no state elements, the lone
 * element itself when there is one, and the count of elements otherwise.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as StateElement

internal object CountElementsFunction : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(index: Any?, element: CoroutineContext.Element): Any? =
        if (element is StateElement<*>) {
            val count = index as? Int ?: 1
            // Fold over [A, B] gives 0 → A → 2. Here A is not an Int, so it counts as 1, and
            // adding B gives 2.
            if (count == 0) element else count + 1
        } else index
}
