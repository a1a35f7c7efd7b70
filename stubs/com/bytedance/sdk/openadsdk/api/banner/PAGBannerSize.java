package com.bytedance.sdk.openadsdk.api.banner;

/** Stand-in for the Pangle ad SDK's banner sizes, in dp. */
public final class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);

    final int width;
    final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
