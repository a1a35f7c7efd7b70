package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.StandInMaxAd;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin MAX SDK's native ad loader (the ad service is not rebuilt). A load
 * answers loaded with the ad rendered into the given view, or its error for an empty unit id or no
 * SDK; a tap on the view's call-to-action answers clicked.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxNativeAdListener listener;
    private MaxAd ad;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAdapterError refusal = StandInMaxAd.refusal(adUnitId, sdk);
        if (refusal != null) {
            StandInMaxAd.post(() -> listener.onNativeAdLoadFailed(adUnitId, refusal));
            return;
        }
        StandInMaxAd loaded = new StandInMaxAd(adUnitId, "NATIVE");
        StandInMaxAd.post(() -> {
            ad = loaded;
            view.render(loaded);
            View cta = view.findViewById(view.binder.callToActionButtonId);
            if (cta != null) {
                cta.setOnClickListener(v -> {
                    if (ad == loaded) {
                        listener.onNativeAdClicked(loaded);
                    }
                });
            }
            listener.onNativeAdLoaded(view, loaded);
        });
    }

    public void destroy(MaxAd ad) {
        if (this.ad == ad) {
            this.ad = null;
        }
    }
}
