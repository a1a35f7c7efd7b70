package io.bidmachine.rendering.internal;

import io.bidmachine.util.SafeRunnable;

/** Stand-in for the BidMachine ad SDK's rendering safe runnable l (app build's name): a SafeRunnable, whose default run() body is SafeRunner. */
public interface l extends SafeRunnable {
}
