package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;

class DeferredCoroutine<T> extends AbstractCoroutine<T> implements Deferred<T> {
    public DeferredCoroutine(@NotNull CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    public T getCompleted() {
        return (T) getState();
    }

    @Override
    public Object await(@NotNull Continuation<? super T> continuation) {
        Object result = awaitInternal((Continuation) continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }
}
