/*
 * Gives the system wall clock through a lazily created singleton.
 */
package unnamed;

public class SystemClock2 implements Clock2 {
  private SystemClock2() {}

  private static SystemClock2 instance;

  public static SystemClock2 getInstance() {
    // The first call creates the instance, and later calls reuse it.
    if (instance == null) {
      instance = new SystemClock2();
    }
    return instance;
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
