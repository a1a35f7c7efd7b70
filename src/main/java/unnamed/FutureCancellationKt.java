/*
 * Links a coroutine continuation to a Future by registering a FutureCancelHandler for that Future
 * as the continuation's cancellation handler.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

final class FutureCancellationKt {
    public static final void cancelFutureOnCancellation(@NotNull CancellableContinuation<?> continuation, @NotNull Future<?> future) {
        continuation.invokeOnCancellation(new FutureCancelHandler(future));
    }
}
