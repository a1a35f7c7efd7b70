package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.StandInVideoAd;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** Stand-in for the Mintegral (MBridge) SDK's interstitial callbacks (the show callbacks are StandInVideoAd.Listener's). */
public interface NewInterstitialListener extends StandInVideoAd.Listener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info);
}
