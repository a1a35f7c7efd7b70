package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** Stand-in for the Pangle ad SDK's native ad content: plain texts naming the unit, a logo and a media box in plain colours. */
public class PAGNativeAdData {
    private final String unitId;

    PAGNativeAdData(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "Pangle native ad";
    }

    public String getDescription() {
        return "Stand-in ad for unit " + unitId;
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem();
    }

    public String getButtonText() {
        return "Open";
    }

    public View getAdLogoView() {
        ImageView logo = new ImageView(context());
        logo.setBackgroundColor(Color.DKGRAY);
        return logo;
    }

    public View getMediaView() {
        FrameLayout media = new FrameLayout(context());
        media.setBackgroundColor(Color.rgb(0, 102, 204));
        return media;
    }

    private static Context context() {
        return PAGSdk.getContext();
    }
}
