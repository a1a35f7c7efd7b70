package io.bidmachine.utils;

/** Stand-in for the BidMachine ad SDK's io.bidmachine.utils.SafeRunnable (its default run() body is SafeRunner2). */
public interface SafeRunnable extends Runnable {
    void onRun();

    void onThrows(Throwable throwable) throws Throwable;
}
