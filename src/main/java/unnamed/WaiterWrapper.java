/*
 * Immutable holder for one ProgressListener, exposed as a public field; toString wraps the
 * listener's string in WaiterEB(...).
 */
package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

final class WaiterWrapper {
   @JvmField
   @NotNull
   public final ProgressListener waiter;

   public WaiterWrapper(@NotNull ProgressListener waiter) {
      this.waiter = waiter;
   }

   @Override
   @NotNull
   public String toString() {
      return "WaiterEB(" + this.waiter + ')';
   }
}
