package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral (MBridge) SDK's rewarded video of one unit (an ad service, not
 * rebuilt: no network, no screen). A load of a unit the SDK refuses answers its error, any other
 * load answers loaded; a show before a load answers its error, else shown, video complete, then
 * closed with the reward earned (the video is watched to the end). Answers come on the main thread.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    void load(String bidToken) {
        MBridgeSDK.post(() -> {
            String refusal = MBridgeSDK.refusal(unitId, bidToken);
            if (refusal != null) {
                listener.onVideoLoadFail(ids, refusal);
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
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
