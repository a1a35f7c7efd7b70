/*
 * Lazily started coroutine: the constructor builds the block's continuation without running it,
 * and onStart later resumes that continuation with Unit, so the block body begins only when
 * onStart is called.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

final class CoroutineRunner2 extends CoroutineBase {

    @NotNull
    private final Continuation<Unit> continuation;

    public CoroutineRunner2(@NotNull CoroutineContext parentContext,
                            @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(parentContext, false);
        // This object is both the block's scope receiver and its completion; being unintercepted,
        // the coroutine is neither dispatched nor run here.
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CoroutineUtilsKt.resumeWithUnit(continuation, this);
    }
}
