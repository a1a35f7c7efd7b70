/*
 * Helpers for Kotlin coroutine Jobs, callable from Java: cancel or check the Job found in a
 * CoroutineContext, wrap a Job in a new CompletableJob, and register a completion handler. Each
 * overload taking an int mask and an Object acts like a Kotlin default-argument bridge: when bit 1
 * is set, the matching argument is replaced with null before the call is forwarded.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

final class JobExtensions {
    public static final void cancelJobWithCause(@NotNull CoroutineContext coroutineContext, CancellationException cancellationException) {
        // A context without a Job makes this a no-op rather than an error.
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    @NotNull
    public static final CompletableJob attachChild(Job job) {
        // Returns a new ChainedAncestorCheck built from the given job, which may be null when it
        // arrives through the mask overload.
        return new ChainedAncestorCheck(job);
    }

    public static CompletableJob attachChild(Job job, int i, Object obj) {
        // For example, i = 1 drops the passed job and wraps null instead, while i = 0 keeps it.
        if ((i & 1) != 0) {
            job = null;
        }
        return attachChild(job);
    }

    @NotNull
    public static final DisposableHandle interceptContinuation(@NotNull Job job, @NotNull DisposableHandle continuation2) {
        // The continuation is wrapped in DisposeOnCancel and handed to invokeOnCompletion; the
        // returned handle can unregister that handler again.
        return job.invokeOnCompletion(new DisposeOnCancel(continuation2));
    }

    public static void cancelJobWithCause(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        // With bit 1 set, the job is cancelled with a null cause.
        if ((i & 1) != 0) {
            cancellationException = null;
        }
        cancelJobWithCause(coroutineContext, cancellationException);
    }

    public static final void ensureActive(@NotNull Job job) {
        // Throws the job's own CancellationException once it is no longer active; an active job
        // returns without effect.
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static final void cancelJob(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        // Despite the name, this cancels nothing: it only throws if the context's job has stopped
        // being active, and does nothing when there is no job.
        if (job != null) {
            ensureActive(job);
        }
    }
}
