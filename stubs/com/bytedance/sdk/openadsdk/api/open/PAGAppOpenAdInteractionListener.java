package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

/** Stand-in for the Pangle ad SDK's app-open show callback. */
public interface PAGAppOpenAdInteractionListener extends PAGAdInteractionListener {
}
