package io.bidmachine.util;

/** Stand-in for the BidMachine ad SDK's Executable (its default executeSafely body is ExecutableHelper). */
public interface Executable {
    void execute(Object param);

    boolean executeSafely(Object param);
}
