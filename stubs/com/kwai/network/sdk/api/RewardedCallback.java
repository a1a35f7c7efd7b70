package com.kwai.network.sdk.api;

/**
 * Stand-in for the Kwai ad network SDK's rewarded show callback. onAdLoadFailed() is the slot the
 * SDK calls when the user has earned the reward (the adapter grants the reward there).
 */
public interface RewardedCallback extends AdShowCallback {
    void onAdLoadFailed();
}
