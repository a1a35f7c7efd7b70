package com.bytedance.sdk.openadsdk.api;

/** Stand-in for the Pangle ad SDK's interaction callback, shared by every ad format. */
public interface PAGAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
