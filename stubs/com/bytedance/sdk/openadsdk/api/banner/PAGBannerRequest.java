package com.bytedance.sdk.openadsdk.api.banner;

/** Stand-in for the Pangle ad SDK's banner request. */
public class PAGBannerRequest {
    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
