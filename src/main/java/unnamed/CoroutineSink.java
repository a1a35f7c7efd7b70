package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes a coroutine context and accepts resumed values and offered value pairs.
 */
public interface CoroutineSink<R> {

    @NotNull
    CoroutineContext getContext();

    void resume(Object p0);

    boolean offer(@NotNull Object p0, Object p1);
}
