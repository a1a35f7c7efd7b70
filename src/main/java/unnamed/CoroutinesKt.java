package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutinesKt {
    @NotNull
    public static final Job launch(@NotNull CoroutineScope coroutineScope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineBuilders.launch(coroutineScope, coroutineContext, coroutineStart, block);
    }

    @NotNull
    public static final <T> Deferred<T> async(@NotNull CoroutineScope coroutineScope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return CoroutineBuilders.async(coroutineScope, coroutineContext, coroutineStart, block);
    }

    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int i, Object obj) {
        return CoroutineBuilders.async$default(coroutineScope, coroutineContext, coroutineStart, block, i, obj);
    }

    public static final <T> T runBlocking(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BlockingBuilders.runBlocking(coroutineContext, block);
    }

    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int i, Object obj) {
        return CoroutineBuilders.launch$default(coroutineScope, coroutineContext, coroutineStart, block, i, obj);
    }

    public static Object runBlocking$default(CoroutineContext coroutineContext, Function2 block, int i, Object obj) throws InterruptedException {
        return BlockingBuilders.runBlocking$default(coroutineContext, block, i, obj);
    }

    public static final <T> Object startCoroutine(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return CoroutineBuilders.startCoroutine(coroutineContext, block, continuation);
    }
}
