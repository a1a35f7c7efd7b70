package net.pubnative.lite.sdk;

/** Stand-in for the Verve (PubNative HyBid) ad SDK's entry point (the ad SDK is not rebuilt): only its version, which the app reports. */
public final class HyBid {
    private HyBid() {
    }

    public static String getHyBidVersion() {
        return "stand-in";
    }
}
