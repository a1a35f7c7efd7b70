package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for the Pangle ad SDK's native image; the stand-in has no image to fetch, so its URL is empty. */
public class PAGImageItem {
    public String getImageUrl() {
        return "";
    }
}
