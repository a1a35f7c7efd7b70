package io.bidmachine.rendering.ad.fullscreen;

/** Stand-in for the BidMachine ad SDK's rendering FullScreenAdListener (a parameter type only). */
public interface FullScreenAdListener {
}
