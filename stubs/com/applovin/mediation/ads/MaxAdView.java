package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMaxAd;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the AppLovin MAX SDK's banner view (the ad service is not rebuilt). A load answers
 * loaded, or its error for an empty unit id or no SDK. While auto-refresh is on (the default) a
 * loaded banner answers displayed, and every 30 s a new banner is loaded in its place;
 * stopAutoRefresh holds both. Its placement and extra parameters change nothing here.
 */
public class MaxAdView extends FrameLayout {
    static final long REFRESH_MILLIS = 30_000;

    private final String adUnitId;
    private final AppLovinSdk sdk;
    private final Runnable refresh = this::fill;
    private MaxAdViewAdListener listener;
    private StandInMaxAd ad;
    private boolean displayed;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxAdapterError refusal = StandInMaxAd.refusal(adUnitId, sdk);
        if (refusal != null) {
            StandInMaxAd.post(() -> listener.onAdLoadFailed(adUnitId, refusal));
        } else {
            StandInMaxAd.post(this::fill);
        }
    }

    private void fill() {
        if (destroyed) {
            return;
        }
        ad = new StandInMaxAd(adUnitId, "BANNER");
        displayed = false;
        listener.onAdLoaded(ad);
        if (autoRefresh) {
            display();
        }
    }

    private void display() {
        if (destroyed) {
            return;
        }
        if (ad != null && !displayed) {
            displayed = true;
            listener.onAdDisplayed(ad);
        }
        StandInMaxAd.cancel(refresh);
        StandInMaxAd.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (ad != null) {
            StandInMaxAd.post(() -> {
                if (autoRefresh) {
                    display();
                }
            });
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        StandInMaxAd.cancel(refresh);
    }

    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
        ad = null;
    }
}
