package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.StandInVideoAd;

/**
 * Stand-in for the Mintegral (MBridge) SDK's rewarded video of one unit (an ad service, not
 * rebuilt): it loads and shows as {@link StandInVideoAd} says, answering its listener.
 */
public class MBRewardVideoHandler extends StandInVideoAd<RewardVideoListener> {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(String message) {
        listener.onVideoLoadFail(ids, message);
    }
}
