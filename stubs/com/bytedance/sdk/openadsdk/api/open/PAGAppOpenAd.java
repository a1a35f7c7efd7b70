package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInAd;

/** Stand-in for the Pangle ad SDK's app-open ad: loads and shows as StandInAd says. */
public final class PAGAppOpenAd extends StandInAd<PAGAppOpenAdInteractionListener> {
    private PAGAppOpenAd(String unitId, PAGAppOpenAdLoadListener listener) {
        super(unitId, listener);
    }

    public static void loadAd(String unitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(unitId, listener, unit -> new PAGAppOpenAd(unit, listener));
    }

    public void show(Activity activity) {
        showFullScreen(activity);
    }
}
