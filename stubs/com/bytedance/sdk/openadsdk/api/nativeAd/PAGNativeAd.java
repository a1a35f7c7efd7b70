package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.StandInAd;

import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's native ad: loads as StandInAd says; once its views are
 * registered it reports shown, a tap on a click view reports clicked, and a tap on the dislike
 * view reports dismissed.
 */
public final class PAGNativeAd extends StandInAd<PAGNativeAdInteractionListener> {
    private PAGNativeAd(String unitId, PAGNativeAdLoadListener listener) {
        super(unitId, listener);
    }

    public static void loadAd(String unitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        load(unitId, listener, unit -> new PAGNativeAd(unit, listener));
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData(unitId);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        interaction = listener;
        if (listener == null) return;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> listener.onAdDismissed());
        }
        post(listener::onAdShowed);
    }
}
