package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

/** Stand-in for the Pangle ad SDK's interstitial show callback. */
public interface PAGInterstitialAdInteractionListener extends PAGAdInteractionListener {
}
