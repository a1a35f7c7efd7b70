/*
 * Exposes an upstream flow only through this wrapper type. Collection passes straight to the
 * upstream with the same collector and continuation, and fusing with a new context, capacity or
 * overflow policy wraps this object via FlowOperators.flowOn.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

// Read-only view of an upstream flow: collection is delegated to the upstream,
// fusion goes through FlowOperators.
final class FlowWrapper<T> implements Flow<T>, FusedFlow<T>, FusibleFlow<T> {
    private final CoroutineScope scope;
    private final Flow<T> upstream;

    public FlowWrapper(@NotNull Flow<? extends T> upstream, CoroutineScope scope) {
        this.scope = scope;
        // The unchecked cast narrows Flow<? extends T> to Flow<T>; this class only passes
        // collected values onward and never supplies a T to the upstream.
        this.upstream = (Flow<T>) upstream;
    }

    @Override
    public Object collect(@NotNull ValueEmitter collector, @NotNull Continuation continuation) {
        return upstream.collect(collector, continuation);
    }

    @Override
    @NotNull
    public FusedFlow<T> fuse(@NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        return FlowOperators.flowOn(this, context, capacity, onBufferOverflow);
    }
}
