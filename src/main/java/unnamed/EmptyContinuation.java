/*
 * A single shared continuation whose context is the empty coroutine context. resumeWith discards
 * whatever it receives, so resuming it with a value or a failure has no effect.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

final class EmptyContinuation implements Continuation<Object> {
    @NotNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    @NotNull
    private static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {
    }

    @Override
    @NotNull
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(@NotNull Object result) {
    }
}
