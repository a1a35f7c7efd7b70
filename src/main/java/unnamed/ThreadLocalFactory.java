/*
 * Returns a new, empty ThreadLocal on each call; the sentinel argument is not used.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalFactory {

  @NotNull
  public static final <T> ThreadLocal<T> newThreadLocal(@NotNull ClosedSentinel sentinel) {
    return new ThreadLocal<>();
  }
}
