/*
 * Wraps a suspending block as a flow, so collecting passes the emitter and continuation straight
 * to that block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

final class BlockFlow<T> extends BaseFlow<T> {

    @NotNull private final Function2<ValueEmitter<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlow(
            @NotNull Function2<? super ValueEmitter<? super T>, ? super Continuation<? super Unit>, ?> block
    ) {
        this.block = (Function2<ValueEmitter<? super T>, Continuation<? super Unit>, Object>) block;
    }

    @Override
    public Object collect(@NotNull ValueEmitter<T> emitter, @NotNull Continuation<? super Unit> continuation) {
        Object invoke = block.invoke(emitter, continuation);
        // A COROUTINE_SUSPENDED result is passed through so the caller suspends too; any other
        // result becomes Unit, because collect completes with no value.
        return invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? invoke : Unit.INSTANCE;
    }
}
