package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class ResumeWithJobResult<T> extends JobDisposableHandle {
    @NotNull
    private final CancellableContinuation2<T> continuation;

    public ResumeWithJobResult(@NotNull CancellableContinuation2<? super T> cancellableContinuation) {
        this.continuation = (CancellableContinuation2<T>) cancellableContinuation;
    }

    @Override
    public void onCancellation(Throwable th) {
        Object state = getJob().getState();
        if (state instanceof ExceptionHolder) {
            CancellableContinuation2<T> cancellableContinuation2 = this.continuation;
            Result.Companion companion = Result.Companion;
            cancellableContinuation2.resumeWith(Result.constructor_impl(ResultKt.createFailure(((ExceptionHolder) state).exception)));
            return;
        }
        CancellableContinuation2<T> cancellableContinuation22 = this.continuation;
        Result.Companion companion2 = Result.Companion;
        cancellableContinuation22.resumeWith(Result.constructor_impl(Results.unboxValue(state)));
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}
