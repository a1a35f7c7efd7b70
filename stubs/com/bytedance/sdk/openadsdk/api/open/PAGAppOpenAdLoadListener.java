package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

/** Stand-in for the Pangle ad SDK's app-open load callback. */
public interface PAGAppOpenAdLoadListener extends PAGLoadListener<PAGAppOpenAd> {
}
