package com.mbridge.msdk.out;

import com.mbridge.msdk.StandInVideoAd;

/** Stand-in for the Mintegral (MBridge) SDK's rewarded video callbacks (the show callbacks are StandInVideoAd.Listener's). */
public interface RewardVideoListener extends StandInVideoAd.Listener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String message);

    void onVideoAdClicked(MBridgeIds ids);
}
