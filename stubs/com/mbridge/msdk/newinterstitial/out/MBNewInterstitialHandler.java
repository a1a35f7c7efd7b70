package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.StandInVideoAd;

/**
 * Stand-in for the Mintegral (MBridge) SDK's interstitial ad of one unit (an ad service, not
 * rebuilt): it loads and shows as {@link StandInVideoAd} says, answering its listener.
 */
public class MBNewInterstitialHandler extends StandInVideoAd<NewInterstitialListener> {
    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(String message) {
        listener.onResourceLoadFail(ids, message);
    }
}
