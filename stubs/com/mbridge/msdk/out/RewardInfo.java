package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's reward outcome of a closed video ad. */
public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
