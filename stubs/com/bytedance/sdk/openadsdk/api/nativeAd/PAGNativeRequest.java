package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for the Pangle ad SDK's native request. */
public class PAGNativeRequest {
}
