/*
 * Helpers for suspending code. One returns a cancellable continuation wrapping the given
 * continuation, reusing a claimed one where it can. The other registers a DisposeOnCancel that
 * wraps a handle as the cancellation handler.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.internal.DispatchedContinuation;

import org.jetbrains.annotations.NotNull;

public final class ContinuationUtils {
    
    @NotNull
    public static final <T> CancellableContinuationImpl<T> getOrCreateCancellable(@NotNull Continuation<? super T> continuation) {
        if (!(continuation instanceof DispatchedContinuation)) {
            // A continuation that is not dispatched always gets a fresh instance in mode 1; the
            // reuse path below applies only to dispatched ones.
            return new CancellableContinuationImpl(continuation, 1);
        }

        // A claimed continuation is only reused when it can be reset.
        CancellableContinuationImpl<T> reusable = (CancellableContinuationImpl<T>) ((DispatchedContinuation) continuation).claimReusableCancellableContinuation$kotlinx_coroutines_core();
        if (reusable != null) {
            if (!reusable.resetStateReusable()) {
                reusable = null;
            }
        }
        if (reusable != null) {
            return reusable;
        }

        // Reached when nothing was claimed or the reset failed; falls back to a new instance in
        // mode 2.
        return (CancellableContinuationImpl<T>) new CancellableContinuationImpl(continuation, 2);
    }
    
    public static final void resumeWith(@NotNull CancellableContinuation<?> cancellableContinuation, @NotNull DisposableHandle ktxContinuation) {
        cancellableContinuation.invokeOnCancellation(new DisposeOnCancel(ktxContinuation));
    }
}
