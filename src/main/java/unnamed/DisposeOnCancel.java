/*
 * A cancel handler tied to one DisposableHandle. Its function-style invoke casts its argument to
 * Throwable and forwards it to cancel. cancel ignores the cause and disposes the handle.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;

import org.jetbrains.annotations.NotNull;

/**
 * Disposes a specified [disposable] when it is cancelled.
 */
public final class DisposeOnCancel extends CancelHandler {
    @NotNull
    private final DisposableHandle disposable;

    public DisposeOnCancel(@NotNull DisposableHandle disposable) {
        this.disposable = disposable;
    }

    @Override
    public Object invoke(Object obj) {
        cancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void cancel(Throwable cause) {
        this.disposable.dispose();
    }

}
