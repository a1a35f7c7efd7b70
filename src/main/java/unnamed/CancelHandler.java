package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Renamed kotlinx.coroutines internal (CancelHandler), written from its callers: a handler that a
 * cancellable continuation or a job calls with the cause; subclasses act in {@link #cancel}.
 * It is also the raw Function1 that invokeOnCancellation and invokeOnCompletion take.
 */
public abstract class CancelHandler implements kotlinx.coroutines.CancelHandler, Function1 {

    public abstract void cancel(Throwable cause);

    @Override
    public final void invoke(@NotNull Throwable cause) {
        cancel(cause);
    }

    @Override
    public Object invoke(Object cause) {
        cancel((Throwable) cause);
        return Unit.INSTANCE;
    }
}
