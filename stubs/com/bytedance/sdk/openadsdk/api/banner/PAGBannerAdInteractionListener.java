package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

/** Stand-in for the Pangle ad SDK's banner show callback. */
public interface PAGBannerAdInteractionListener extends PAGAdInteractionListener {
}
