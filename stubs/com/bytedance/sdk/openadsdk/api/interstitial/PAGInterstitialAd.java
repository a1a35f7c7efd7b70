package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInAd;

/** Stand-in for the Pangle ad SDK's interstitial ad: loads and shows as StandInAd says. */
public final class PAGInterstitialAd extends StandInAd<PAGInterstitialAdInteractionListener> {
    private PAGInterstitialAd(String unitId, PAGInterstitialAdLoadListener listener) {
        super(unitId, listener);
    }

    public static void loadAd(String unitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(unitId, listener, unit -> new PAGInterstitialAd(unit, listener));
    }

    public void show(Activity activity) {
        showFullScreen(activity);
    }
}
