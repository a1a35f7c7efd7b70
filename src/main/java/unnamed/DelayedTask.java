package unnamed;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

/**
 * A task that runs a {@link Runnable} and then notifies its task context.
 *
 * @param block task handle
 * @param timestamp time value kept by the task
 * @param taskContext context notified after the block has run
 */
public final class DelayedTask extends TimedTask {

  @JvmField
  @NotNull
  public final Runnable block;

  public DelayedTask(@NotNull Runnable block, long timestamp, @NotNull TaskContext taskContext) {
    super(timestamp, taskContext);
    this.block = block;
  }
  
  @Override
  public void run() {
    try {
      block.run();
    } finally {
      taskContext.afterTask();
    }
  }

  @Override
  @NotNull
  public String toString() {
    return "Task[" + ContinuationKt.getClassSimpleName(block) + "@" + ContinuationKt.identityHashHex(block) + ", " + timestamp + ", " + taskContext + "]";
  }
}
