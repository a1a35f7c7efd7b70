/*
 * Installs thread-state elements from a coroutine context on the current thread and later restores
 * them. The saved state takes one of three shapes: the sentinel when there are no elements, a
 * single element's own value, or a ThreadContextStack when there are several.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement as StateElement

/**
 * restoreThreadContext returns at once when it receives this value.
 */
@JvmField
val noThreadElements = ClosedSentinel("NO_THREAD_ELEMENTS")

private val countFunction: (Any?, CoroutineContext.Element) -> Any? = CountElementsFunction
private val findElementFunction: (StateElement<*>?, CoroutineContext.Element) -> StateElement<*>? = FindElementFunction
private val updateStateFunction: (ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack = UpdateStateFunction

// It sets thread context and returns the state necessary to restore.
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means a fresh count: 0, one element, or a number.
    val state = oldState ?: countThreadContextElements(context)
    return when {
        state === 0 -> noThreadElements
        state is Int -> context.fold(ThreadContextStack(context, state), updateStateFunction)
        else -> {
            val st = state as StateElement<Any?>
            st.updateThreadContext(context)
        }
    }
}

// It restores thread context from the saved state back.
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return
        oldState is ThreadContextStack -> oldState.restore(context)
        else -> {
            // Assumes the context holds a state element, because a single-element state is only
            // produced that way.
            val st = context.fold(null, findElementFunction) as StateElement<Any?>
            st.restoreThreadContext(context, oldState)
        }
    }
}

// It calculates the initial state for updateThreadContext.
fun countThreadContextElements(context: CoroutineContext): Any = context.fold<Any?>(0, countFunction)!!
