package unnamed;

import java.util.concurrent.Future;

/**
 * Renamed kotlinx.coroutines internal, written from its caller (FutureCancellationKt): cancels the
 * future when the continuation is cancelled.
 */
final class FutureCancelHandler extends CancelHandler {
    private final Future<?> future;

    FutureCancelHandler(Future<?> future) {
        this.future = future;
    }

    @Override
    public void cancel(Throwable cause) {
        if (cause != null) {
            future.cancel(false);
        }
    }
}
