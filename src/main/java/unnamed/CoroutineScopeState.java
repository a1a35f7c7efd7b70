/*
 * A thread context element carrying state of type S that can be copied and combined with another
 * context element into a CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

import org.jetbrains.annotations.NotNull;

public interface CoroutineScopeState<S> extends ThreadContextElement<S> {
    @NotNull CoroutineScopeState<S> copy();
    @NotNull CoroutineContext plus(@NotNull CoroutineContext.Element element);
}
