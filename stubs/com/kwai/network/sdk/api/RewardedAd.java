package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's rewarded ad (see FullScreenAd): the reward comes once the ad completes. */
public final class RewardedAd extends FullScreenAd<RewardedCallback> {
    RewardedAd(String tagId, RewardedCallback callback) {
        super(tagId, callback);
    }

    @Override
    void onCompleted() {
        callback.onAdLoadFailed();
    }
}
