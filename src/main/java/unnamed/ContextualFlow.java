/*
 * Wraps an upstream SubscriptionCount and forwards collect and getValue to it unchanged, while
 * fuse hands this wrapper to FlowFusion.fuseStateFlow with the requested context, capacity and
 * overflow policy.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

/**
 * Read-only view over an upstream flow that delegates collection and value access.
 */
final class ContextualFlow<T> implements SubscriptionCount<T>, Flow<T>, FusibleFlow<T> {
    private final Job context;
    private final SubscriptionCount<T> upstream;

    /**
     * The upstream is cast unchecked to SubscriptionCount<T>; this is sound for reads because the
     * wrapper only returns values of the upstream's subtype.
     */
    public ContextualFlow(@NotNull SubscriptionCount<? extends T> upstream, Job context) {
        this.context = context;
        this.upstream = (SubscriptionCount<T>) upstream;
    }

    @Override
    public Object collect(@NotNull ValueEmitter collector, @NotNull Continuation continuation) {
        return this.upstream.collect(collector, continuation);
    }

    @Override
    public T getValue() {
        return this.upstream.getValue();
    }

    @Override
    @NotNull
    public Flow<T> fuse(@NotNull CoroutineContext coroutineContext, int capacity, @NotNull BufferOverflow overflow) {
        return FlowFusion.fuseStateFlow(this, coroutineContext, capacity, overflow);
    }
}
