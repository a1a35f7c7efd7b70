/*
 * Exposes a coroutine's result as a Deferred. getCompleted, await and onAwait each delegate to
 * result handling inherited from AbstractCoroutine, then cast the untyped result back to T.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

import org.jetbrains.annotations.NotNull;

class DeferredCoroutine<T> extends AbstractCoroutine<T> implements Deferred<T> {
    public DeferredCoroutine(@NotNull CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    public T getCompleted() {
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Object await(@NotNull Continuation<? super T> continuation) {
        Object result = awaitInternal((Continuation) continuation);
        // The result is returned unchanged. When awaitInternal suspends, the caller receives the
        // suspension marker instead of a value.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    @NotNull
    public SelectClause1<T> getOnAwait() {
        return (SelectClause1<T>) getOnAwaitInternal();
    }
}
