package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInAd;

/** Stand-in for the Pangle ad SDK's rewarded ad: loads and shows as StandInAd says, and rewards one unit once shown. */
public final class PAGRewardedAd extends StandInAd<PAGRewardedAdInteractionListener> {
    private PAGRewardedAd(String unitId, PAGRewardedAdLoadListener listener) {
        super(unitId, listener);
    }

    public static void loadAd(String unitId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(unitId, listener, unit -> new PAGRewardedAd(unit, listener));
    }

    public void show(Activity activity) {
        showFullScreen(activity);
    }

    @Override
    protected void onShowed() {
        if (interaction != null) interaction.onUserEarnedReward(new PAGRewardItem(1, "reward"));
    }
}
