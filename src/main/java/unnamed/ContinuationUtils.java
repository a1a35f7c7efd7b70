package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class ContinuationUtils {
    
    @NotNull
    public static final <T> CancellableContinuation2<T> getOrCreateCancellable(@NotNull Continuation<? super T> continuation) {
        if (!(continuation instanceof BaseContinuationImpl)) {
            return new CancellableContinuation2(continuation, 1);
        }

        // A claimed continuation is only reused when it can be reset.
        CancellableContinuation2<T> reusable = (CancellableContinuation2<T>) ((BaseContinuationImpl) continuation).claimReusableContinuation();
        if (reusable != null) {
            if (!reusable.resetForReuse()) {
                reusable = null;
            }
        }
        if (reusable != null) {
            return (CancellableContinuation2<T>) reusable;
        }

        return (CancellableContinuation2<T>) new CancellableContinuation2(continuation, 2);
    }
    
    public static final void resumeWith(@NotNull CancellableContinuation<?> cancellableContinuation, @NotNull Continuation2 ktxContinuation) {
        cancellableContinuation.registerHandler(new HandleAdapter(ktxContinuation));
    }
}
