/*
 * Fold step that keeps the first thread-state element met and ignores any later ones.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as StateElement

internal object FindElementFunction : (StateElement<*>?, CoroutineContext.Element) -> StateElement<*>? {
    override fun invoke(p: StateElement<*>?, element: CoroutineContext.Element): StateElement<*>? = p ?: element as? StateElement<*>
}
