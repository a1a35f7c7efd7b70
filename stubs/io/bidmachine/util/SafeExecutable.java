package io.bidmachine.util;

/** Stand-in for the BidMachine ad SDK's SafeExecutable (its default bodies are SafeExecution). */
public interface SafeExecutable extends Executable {
    void onExecute(Object param);

    void onThrows(Throwable throwable);
}
