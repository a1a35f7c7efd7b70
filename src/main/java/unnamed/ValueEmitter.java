/*
 * Emits one value through a method that takes a Continuation and returns Object, the form Kotlin
 * suspend functions use.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ValueEmitter<T> {

    Object emit(T value, @NotNull Continuation<? super Unit> continuation);

}
