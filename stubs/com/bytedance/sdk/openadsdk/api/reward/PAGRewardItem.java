/*
 * Keeps the amount and name given at construction, unchanged afterwards.
 */
package com.bytedance.sdk.openadsdk.api.reward;

/** Stand-in for the Pangle ad SDK's reward value. */
public class PAGRewardItem {
    private final int rewardAmount;
    private final String rewardName;

    public PAGRewardItem(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
