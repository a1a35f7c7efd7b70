package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's interstitial ad request. */
public class InterstitialRequest extends AdRequestParams {
    public InterstitialRequest(String tagId) {
        super(tagId);
    }
}
