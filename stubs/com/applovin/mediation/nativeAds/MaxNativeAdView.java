package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/**
 * Stand-in for the AppLovin MAX SDK's native ad view: it inflates the binder's layout (when one is
 * given) and, once an ad is loaded into it, shows the ad's network in the title view.
 */
public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.layoutResId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResId, this, true);
        }
    }

    void render(MaxAd ad) {
        View title = findViewById(binder.titleTextViewId);
        if (title instanceof TextView) {
            ((TextView) title).setText(ad.getNetworkName());
        }
    }
}
