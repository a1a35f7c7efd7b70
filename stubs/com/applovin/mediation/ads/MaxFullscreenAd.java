package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.StandInMaxAd;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Part of the AppLovin MAX SDK stand-in (not an SDK class): what its interstitial, rewarded and
 * app-open ads share. A load answers loaded, or its error when the SDK would refuse it (an empty
 * unit id, no SDK); a show answers displayed, then the reward where the format has one, then
 * hidden, and uses the ad up; a show with no loaded ad answers a display failure.
 */
public abstract class MaxFullscreenAd {
    final String adUnitId;
    private final AppLovinSdk sdk;
    private final String format;
    MaxAdListener listener;
    private StandInMaxAd loaded;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId, AppLovinSdk sdk, String format) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
        this.format = format;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        MaxAdapterError refusal = StandInMaxAd.refusal(adUnitId, sdk);
        StandInMaxAd ad = refusal == null ? new StandInMaxAd(adUnitId, format) : null;
        StandInMaxAd.post(() -> {
            if (ad == null) {
                listener.onAdLoadFailed(adUnitId, refusal);
            } else {
                loaded = ad;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return loaded != null && !destroyed;
    }

    void show() {
        if (!isReady()) {
            StandInMaxAd ad = new StandInMaxAd(adUnitId, format);
            StandInMaxAd.post(() -> listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY));
            return;
        }
        StandInMaxAd ad = loaded;
        loaded = null;
        StandInMaxAd.post(() -> listener.onAdDisplayed(ad));
        StandInMaxAd.post(() -> reward(ad));
        StandInMaxAd.post(() -> listener.onAdHidden(ad));
    }

    void reward(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
