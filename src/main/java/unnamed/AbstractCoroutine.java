/*
 * Base for a coroutine that is its own Job and also the Continuation that receives its body's
 * result. The constructor links it to a parent job and builds a context that contains this object.
 * startCoroutine hands the body to a CoroutineStart, and the result arrives in resumeWith.
 * JobSupport then reports the final state through onCompletionInternal to the onSuccess or
 * onCancelled hooks that subclasses override.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCoroutine<T> extends JobSupport implements Continuation<T>, CoroutineScope {
    @NotNull
    private final CoroutineContext combinedContext;

    @Override
    @NotNull
    public final CoroutineContext getContext() {
        return this.combinedContext;
    }

    /**
     * The parent job found under Job.Key is attached before the context is built. Adding this
     * object to parentContext then replaces that Job entry, so this coroutine is the Job seen by
     * code running inside it.
     */
    public AbstractCoroutine(@NotNull CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(active);
        if (initParentJob) {
            initParentJob(parentContext.get(Job.Key));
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
    public final void handleOnCompletionException$kotlinx_coroutines_core(@NotNull Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.combinedContext, exception);
    }

    @Override
    protected final void onCompletionInternal(final Object state) {
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally e = (CompletedExceptionally) state;
            this.onCancelled(e.cause, e.getHandled());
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
    protected String cancellationExceptionMessage() {
        return ContinuationKt.getClassSimpleName(this) + " was cancelled";
    }

    @Override
    @NotNull
    public String nameString$kotlinx_coroutines_core() {
        // With a CoroutineName of "loader" in the context, the result is "\"loader\":" followed by
        // the base JobSupport name. Without a name, only the base name is returned.
        String coroutineName = CoroutineContextKt.getCoroutineName(this.combinedContext);
        if (coroutineName == null) {
            return super.nameString$kotlinx_coroutines_core();
        }
        return "\"" + coroutineName + "\":" + super.nameString$kotlinx_coroutines_core();
    }

    @Override
    public final void resumeWith(@NotNull Object result) {
        // The Result becomes a completion state and the job tries to complete once. If children
        // are still running, completion stays pending and afterResume is not called yet.
        Object state = this.makeCompletingOnce$kotlinx_coroutines_core(CompletionStateKt.toState(result));
        if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        this.afterResume(state);
    }
}
