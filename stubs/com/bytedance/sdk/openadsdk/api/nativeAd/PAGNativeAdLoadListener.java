package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

/** Stand-in for the Pangle ad SDK's native load callback. */
public interface PAGNativeAdLoadListener extends PAGLoadListener<PAGNativeAd> {
}
