package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.model.PrivacySheetParams;

/** Stand-in for the BidMachine ad SDK's rendering FullScreenAd, with the app build's name for the one body called; the ad SDK is not rebuilt. */
public class FullScreenAd {
    public static void ADZ(FullScreenAd ad, PrivacySheetParams params, FullScreenAdListener listener) {
    }
}
