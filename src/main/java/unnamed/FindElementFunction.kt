package unnamed

import kotlin.coroutines.CoroutineContext

internal object FindElementFunction : (StateElement<*>?, CoroutineContext.Element) -> StateElement<*>? {
    override fun invoke(p: StateElement<*>?, element: CoroutineContext.Element): StateElement<*>? = p ?: element as? StateElement<*>
}
