package com.bytedance.sdk.openadsdk.api.interstitial;

/** Stand-in for the Pangle ad SDK's interstitial request. */
public class PAGInterstitialRequest {
}
