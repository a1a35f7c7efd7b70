/*
 * Thread factory that names each thread with a fixed prefix and a counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Factory for creating Thread instances with numbered names. */
public final class NamedThreadFactory implements ThreadFactory {
  public final AtomicInteger threadCounter = new AtomicInteger(1);

  @Override
  public final Thread newThread(Runnable runnable) {
    // getAndIncrement keeps names unique across threads, e.g. ConcurrencyUtil#1, then #2.
    return new Thread(runnable, "ConcurrencyUtil#" + threadCounter.getAndIncrement());
  }
}
