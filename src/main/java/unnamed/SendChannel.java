/*
 * The sending side of a channel, with close, close notification, send and trySend, plus a helper
 * that fills in the default close argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface SendChannel<E> {
    public static final class DefaultImpls {
        public static boolean close$default(SendChannel sendChannel, Throwable cause, int i, Object obj) {
            // A non-null trailing argument throws; otherwise bit 1 replaces cause with null before
            // close is called.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            } else {
                if ((i & 1) != 0) {
                    cause = null;
                }
                return sendChannel.close(cause);
            }
        }
    }

    boolean close(Throwable cause);

    void invokeOnClose(@NotNull Function1<? super Throwable, Unit> handler);

    boolean isClosedForSend();

    Object send(E e, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Object trySend(E e);

}
