/*
 * Static wrappers, callable from Java, that forward to kotlinx.coroutines BuildersKt to launch,
 * start async, block on or switch context for coroutines. The $default variants take a bitmask
 * whose set bits replace arguments with defaults before delegating. Their trailing Object argument
 * is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class CoroutinesKt {
    @NotNull
    public static final Job launch(@NotNull CoroutineScope coroutineScope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(coroutineScope, coroutineContext, coroutineStart, block);
    }

    @NotNull
    public static final <T> Deferred<T> async(@NotNull CoroutineScope coroutineScope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(coroutineScope, coroutineContext, coroutineStart, block);
    }

    /**
     * Bit 1 swaps the context for EmptyCoroutineContext and bit 2 swaps the start mode for
     * CoroutineStart.DEFAULT; e.g. i = 3 replaces both, and i = 2 keeps the passed context but
     * uses the default start.
     */
    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int i, Object obj) {
        return async(coroutineScope, (i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, block);
    }

    /**
     * Blocks the calling thread until block completes and returns its result; it throws
     * InterruptedException if that thread is interrupted while waiting.
     */
    public static final <T> T runBlocking(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(coroutineContext, block);
    }

    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int i, Object obj) {
        return launch(coroutineScope, (i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, block);
    }

    /**
     * Only bit 1 is checked because runBlocking has just the one defaulted parameter.
     */
    public static Object runBlocking$default(CoroutineContext coroutineContext, Function2 block, int i, Object obj) throws InterruptedException {
        return runBlocking((i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, block);
    }

    /**
     * Runs block in the given context through withContext with the caller's continuation. The
     * result is either the block's value or the suspension marker when it suspends.
     */
    public static final <T> Object startCoroutine(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return BuildersKt.withContext(coroutineContext, block, continuation);
    }
}
