package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.view.f;

/** Stand-in for the BidMachine ad SDK's rendering AdView, with the app build's name for the one body called; the ad SDK is not rebuilt. */
public class AdView {
    public static void me0xN(AdView adView, f holder) {
    }
}
