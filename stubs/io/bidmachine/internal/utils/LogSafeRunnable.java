package io.bidmachine.internal.utils;

import io.bidmachine.utils.SafeRunnable;

/** Stand-in for the BidMachine ad SDK's LogSafeRunnable (its default bodies are RunnableErrorHandler). */
public interface LogSafeRunnable extends SafeRunnable {
}
