package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

/** Stand-in for the Pangle ad SDK's native show callback. */
public interface PAGNativeAdInteractionListener extends PAGAdInteractionListener {
}
