/*
 * Blocks on a Future until it finishes, carrying on through thread interrupts instead of giving
 * up, and sets the interrupt flag again before leaving so the interrupt is not lost.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean z = false;
        while (true) {
            try {
                V v = future.get();
                if (z) {
                    Thread.currentThread().interrupt();
                }
                return v;
            } catch (InterruptedException unused) {
                // The interrupt is only recorded, and the loop waits again, so an interrupt can
                // never cut the wait short.
                z = true;
            } catch (Throwable th) {
                // The flag is restored on the failure path as well, before the ExecutionException
                // or unchecked error is rethrown.
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }
}
