package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's interstitial ad (see FullScreenAd). */
public final class InterstitialAd extends FullScreenAd<AdShowCallback> {
    InterstitialAd(String tagId, AdShowCallback callback) {
        super(tagId, callback);
    }
}
