package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCoroutine<T> extends ChainNode implements Continuation<T>, CoroutineScope {
    @NotNull
    private final CoroutineContext combinedContext;

    @Override
    @NotNull
    public final CoroutineContext getContext() {
        return this.combinedContext;
    }

    public AbstractCoroutine(@NotNull CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(active);
        if (initParentJob) {
            attachParent(parentContext.get(Job.KEY));
        }

        this.combinedContext = parentContext.plus(this);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return this.combinedContext;
    }

    protected void onSuccess(T value) {
    }

    protected void onCancelled(@NotNull Throwable cause, boolean handled) {
    }

    @Override
    public final void handleCoroutineException(@NotNull Throwable exception) {
        ExceptionDispatch.handle(this.combinedContext, exception);
    }

    @Override
    protected final void onCompletionInternal(final Object state) {
        if (state instanceof ExceptionHolder) {
            ExceptionHolder e = (ExceptionHolder) state;
            this.onCancelled(e.exception, e.isHandled());
        } else {
            this.onSuccess((T) state);
        }
    }

    public final <R> void startCoroutine(@NotNull CoroutineStart start,
                                         R receiver,
                                         @NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        start.invoke(block, receiver, this);
    }

    protected void afterResume(Object state) {
        afterCompletion(state);
    }

    @Override
    @NotNull
    protected String cancelledDescription() {
        return ContinuationKt.getClassSimpleName(this) + " was cancelled";
    }

    @Override
    @NotNull
    public String nameString() {
        String coroutineName = ThreadContext.coroutineName(this.combinedContext);
        if (coroutineName == null) {
            return super.nameString();
        }
        return "\"" + coroutineName + "\":" + super.nameString();
    }

    @Override
    public final void resumeWith(@NotNull Object result) {
        Object state = this.makeCompletingOnce(CompletionStates.toState(result, null,
          1, null));
        if (state == Results.PENDING) {
            return;
        }
        this.afterResume(state);
    }
}
