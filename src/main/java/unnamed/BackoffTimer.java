/*
 * Tracks a retry delay that stays 0 until three consecutive failures, doubles on each later
 * failure within minDelay to maxDelay, and shrinks fourfold on success.
 */
package unnamed;

public class BackoffTimer implements Backoff {

  private long minDelay = 20000L;
  private long maxDelay = 7200000L;

  private long delay;
  private int failureCount;

  @Override
  public void reset() {
    delay = 0;
    failureCount = 0;
  }

  @Override
  public void onSuccess() {
    failureCount = 0;
    if (delay == 0) {
      return;
    }

    // For example, a delay of 40000 becomes 10000, which is below minDelay, so the delay drops
    // back to 0.
    delay /= 4;
    if (delay < minDelay) {
      delay = 0;
    }
  }

  @Override
  public void onFailure() {
    failureCount++;
    if (failureCount < 3) {
      return;
    }

    // Doubling 0 still gives 0, so the clamp below is what lifts the third failure to minDelay
    // (20000); a fourth failure then gives 40000.
    this.delay *= 2;
    delay = Math.min(this.delay, maxDelay);
    delay = Math.max(delay, minDelay);
  }

  @Override
  public long getDelay() {
    return delay;
  }
}
