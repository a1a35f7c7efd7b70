/*
 * Builds kotlinx coroutine Mutex objects and keeps two named sentinel tokens, only the no-owner
 * one exposed by a getter.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

import org.jetbrains.annotations.NotNull;

public final class MutexKt {
    @NotNull
    private static final ClosedSentinel noOwnerToken = new ClosedSentinel("NO_OWNER");
    @NotNull
    private static final ClosedSentinel alreadyLockedToken = new ClosedSentinel("ALREADY_LOCKED_BY_OWNER");

    // Falls back to false for the flag when bit 0 of the mask is set
    public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
        // Example: mask 1 with locked true gives an unlocked mutex, while mask 0 keeps the
        // caller's value; marker is not read.
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final ClosedSentinel getNoOwnerToken() {
        return noOwnerToken;
    }

    @NotNull
    public static final Mutex createMutex(boolean locked) {
        return kotlinx.coroutines.sync.MutexKt.Mutex(locked);
    }
}
