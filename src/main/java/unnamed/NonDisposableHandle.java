/*
 * Singleton handle that is both a DisposableHandle and a ChildHandle. dispose does nothing,
 * getParent returns null and childCancelled always returns false. The single instance is created
 * in the static initializer, and the private constructor prevents others.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
  @NotNull
  public static final NonDisposableHandle INSTANCE;

  private NonDisposableHandle() {
  }

  @Override
  public void dispose() {
  }

  @Override
  public Job getParent() {
    return null;
  }

  @Override
  public boolean childCancelled(@NotNull Throwable cause) {
    return false;
  }

  @Override
  @NotNull
  public String toString() {
    return "NonDisposableHandle";
  }

  static {
    NonDisposableHandle nonDisposableHandle = new NonDisposableHandle();
    INSTANCE = nonDisposableHandle;
  }
}
