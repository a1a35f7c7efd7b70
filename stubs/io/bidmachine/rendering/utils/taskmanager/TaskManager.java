package io.bidmachine.rendering.utils.taskmanager;

import java.util.concurrent.TimeUnit;

/** Stand-in for the BidMachine ad SDK's rendering TaskManager, the one member called. */
public interface TaskManager {
    void schedule(Runnable task, long delay, TimeUnit timeUnit);
}
