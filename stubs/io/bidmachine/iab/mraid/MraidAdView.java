package io.bidmachine.iab.mraid;

/** Stand-in for the BidMachine ad SDK's MraidAdView, with the app build's name for the one body called; the ad SDK is not rebuilt. */
public class MraidAdView {
    public static void me0xN(MraidAdView adView, String value) {
    }
}
