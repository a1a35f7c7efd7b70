/*
 * Value collector whose emit never accepts a value: every emit throws the throwable given at
 * construction, checked or not, without wrapping it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ThrowingCollector implements ValueEmitter<Object> {
   @JvmField
   @NotNull
   public final Throwable throwable;

   public ThrowingCollector(@NotNull Throwable throwable) {
      this.throwable = throwable;
   }

   @Override
   public Object emit(Object value, @NotNull Continuation<? super Unit> completion) {
      // The throw only satisfies Java's return typing; sneakyThrow throws itself and never
      // returns.
      throw sneakyThrow(this.throwable);
   }

   // Rethrows the given throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable object is thrown unchanged.
      throw (T) thrown;
   }
}
