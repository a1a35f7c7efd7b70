package io.bidmachine.nativead;

/** Stand-in for the BidMachine ad SDK's NativeAdObject, with the app build's name for the one body called; the ad SDK is not rebuilt. */
public class NativeAdObject {
    public static void me0xN(NativeAdObject nativeAd, Boolean value) {
    }
}
