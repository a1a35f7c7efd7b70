package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine ad SDK's rendering error sink m (app build's name): the ad SDK is not rebuilt. */
public final class m {
    public static void b(Throwable throwable) {
    }
}
