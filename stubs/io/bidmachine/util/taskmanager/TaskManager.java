package io.bidmachine.util.taskmanager;

/** Stand-in for the BidMachine ad SDK's io.bidmachine.util.taskmanager.TaskManager, the one member called. */
public interface TaskManager {
    void schedule(Runnable task, long delayMs);
}
