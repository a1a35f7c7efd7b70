package io.bidmachine.rendering.internal.adform.video;

/** Stand-in for the BidMachine ad SDK's rendering video ad form a (app build's names for the bodies called); the ad SDK is not rebuilt. */
public class a {
    public static void wp6(a video) {
    }

    public static void eoRS7H(a video) {
    }
}
