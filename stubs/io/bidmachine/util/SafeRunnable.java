package io.bidmachine.util;

/** Stand-in for the BidMachine ad SDK's io.bidmachine.util.SafeRunnable (its default run() body is SafeRunner). */
public interface SafeRunnable extends Runnable {
    void onRun();

    void onThrows(Throwable throwable) throws Throwable;
}
