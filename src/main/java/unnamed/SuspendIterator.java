package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * An iterator whose {@code hasNext} is a suspending function.
 */
public interface SuspendIterator<E> {
    E next();

    Object hasNext(@NotNull Continuation<? super Boolean> continuation);
}
