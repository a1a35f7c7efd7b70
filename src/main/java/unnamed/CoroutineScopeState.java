package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface CoroutineScopeState<S> extends StateElement<S> {
    @NotNull CoroutineScopeState<S> copy();
    @NotNull CoroutineContext plus(@NotNull CoroutineContext.Element element);
}
