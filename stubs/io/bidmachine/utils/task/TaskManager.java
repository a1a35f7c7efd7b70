package io.bidmachine.utils.task;

import java.util.concurrent.TimeUnit;

/** Stand-in for the BidMachine ad SDK's io.bidmachine.utils.task.TaskManager, the one member called. */
public interface TaskManager {
    void schedule(CancelableTask task, long delay, TimeUnit timeUnit);
}
