/*
 * Loads every CoroutineExceptionHandler service once, at class initialization, into a list that
 * getServices returns. reportUncaught passes a throwable to the current thread's uncaught
 * exception handler.
 */
package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import org.jetbrains.annotations.NotNull;

public final class ServiceRegistry2 {
    @NotNull
    private static final Collection<CoroutineExceptionHandler> services = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(CoroutineExceptionHandler.class,
            CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    public static final void reportUncaught(@NotNull Throwable e) {
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set on the thread.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
    }

    @NotNull
    public static final Collection<CoroutineExceptionHandler> getServices() {
        return services;
    }
}
