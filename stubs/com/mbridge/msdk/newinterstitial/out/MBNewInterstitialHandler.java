package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for the Mintegral (MBridge) SDK's interstitial ad of one unit (an ad service, not
 * rebuilt: no network, no screen). A load of a unit the SDK refuses answers its error, any other
 * load answers loaded; a show before a load answers its error, else shown, video complete, closed.
 * Answers come on the main thread.
 */
public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    void load(String bidToken) {
        MBridgeSDK.post(() -> {
            String refusal = MBridgeSDK.refusal(unitId, bidToken);
            if (refusal != null) {
                listener.onResourceLoadFail(ids, refusal);
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        MBridgeSDK.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "ad not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
