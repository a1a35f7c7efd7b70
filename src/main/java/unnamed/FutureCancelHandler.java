package unnamed;

import java.util.concurrent.Future;

import kotlin.Unit;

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
    public Object invoke(Object cause) {
        cancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void cancel(Throwable cause) {
        if (cause != null) {
            future.cancel(false);
        }
    }
}
