package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

/** Stand-in for the Pangle ad SDK's banner load callback. */
public interface PAGBannerAdLoadListener extends PAGLoadListener<PAGBannerAd> {
}
