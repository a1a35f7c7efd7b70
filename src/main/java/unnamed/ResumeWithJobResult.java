/*
 * A completion handler that resumes a waiting continuation with the final outcome of the job it is
 * attached to. When invoked, it reads the job's state. An exceptional completion resumes the
 * continuation with a failure carrying the cause, and any other state is unboxed and passed on as
 * a normal result. getOnCancelling returns false, so the handler runs on completion rather than
 * when cancelling begins.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import org.jetbrains.annotations.NotNull;

final class ResumeWithJobResult<T> extends JobDisposableHandle {
    @NotNull
    private final CancellableContinuationImpl<T> continuation;

    public ResumeWithJobResult(@NotNull CancellableContinuationImpl<? super T> cancellableContinuation) {
        this.continuation = (CancellableContinuationImpl<T>) cancellableContinuation;
    }

    @Override
    public void invoke(Throwable th) {
        // The Throwable argument is not used; the outcome comes from the job's current state.
        Object state = getJob().getState$kotlinx_coroutines_core();
        if (state instanceof CompletedExceptionally) {
            CancellableContinuationImpl<T> cancellableContinuation2 = this.continuation;
            Result.Companion companion = Result.Companion;
            cancellableContinuation2.resumeWith(ResultKt.createFailure(((CompletedExceptionally) state).cause));
            return;
        }
        CancellableContinuationImpl<T> cancellableContinuation22 = this.continuation;
        Result.Companion companion2 = Result.Companion;
        cancellableContinuation22.resumeWith(JobSupportKt.unboxState(state));
    }

    @Override
    public boolean getOnCancelling() {
        return false;
    }
}
