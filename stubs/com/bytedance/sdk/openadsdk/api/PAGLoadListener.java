package com.bytedance.sdk.openadsdk.api;

/** Stand-in for the Pangle ad SDK's load callback, shared by every ad format. */
public interface PAGLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(int code, String message);
}
