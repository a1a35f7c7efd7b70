/*
 * Static entry points that forward their arguments unchanged to CoroutineCancellation.cancel and
 * ChannelOps.resume, returning the latter's result.
 */
package unnamed;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

public final class CoroutineHelpers {

    @PublishedApi
    public static final void cancelWith(@NotNull Flow1<?> receiver, Throwable cause) {
        CoroutineCancellation.cancel(receiver, cause);
    }

    @NotNull
    public static final <E> Object resumeValue(@NotNull SendChannel<? super E> receiver, E value) {
        return ChannelOps.resume(receiver, value);
    }
}
