/*
 * Singleton CoroutineScope whose context is EmptyCoroutineContext, so it holds no Job and no
 * dispatcher; the private constructor keeps INSTANCE the only object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class EmptyCoroutineScope implements CoroutineScope {
   @NotNull
   public static final EmptyCoroutineScope INSTANCE = new EmptyCoroutineScope();

   @Override
   @NotNull
   public CoroutineContext getCoroutineContext() {
      return EmptyCoroutineContext.INSTANCE;
   }

   private EmptyCoroutineScope() {
   }
}
