/*
 * Adapts a Kotlin callback into a cancel handler. invoke casts its argument to Throwable and
 * passes it to cancel, which hands the cause to the callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class InvokeOnCancel extends CancelHandler {
    @NotNull
    private final Function1<Throwable, Unit> callback;

    public InvokeOnCancel(@NotNull Function1<? super Throwable, Unit> callback) {
        // The unchecked cast holds because this class only ever passes a Throwable to the
        // callback.
        this.callback = (Function1<Throwable, Unit>) callback;
    }

    @Override
    public Object invoke(Object obj) {
        cancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void cancel(Throwable cause) {
        this.callback.invoke(cause);
    }
}
