package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine ad SDK's rendering s (app build's name), the one member called. */
public interface s {
    void f();
}
