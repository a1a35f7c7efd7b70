package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine ad SDK's rendering r (app build's name), the one member called. */
public interface r {
    void pause();
}
