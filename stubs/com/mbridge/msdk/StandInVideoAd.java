package com.mbridge.msdk;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Part of the stand-in for the Mintegral (MBridge) SDK (not a class of that SDK): what its
 * interstitial and rewarded video handlers share, with the show callbacks their listeners (L) share
 * (no network, no screen). A load answers as {@link MBridgeSDK#answerLoad} says, through the
 * handler's own load callbacks; a show before a load answers its error, else shown, video complete,
 * then closed with the reward earned (the video is watched to the end). Answers come on the main thread.
 */
public abstract class StandInVideoAd<L extends StandInVideoAd.Listener> {
    /** The callbacks that the interstitial's and the rewarded video's listeners share. */
    public interface Listener {
        void onAdShow(MBridgeIds ids);

        void onAdClose(MBridgeIds ids, RewardInfo info);

        void onShowFail(MBridgeIds ids, String message);

        void onVideoComplete(MBridgeIds ids);

        void onEndcardShow(MBridgeIds ids);
    }

    protected final MBridgeIds ids;
    private final String unitId;
    protected L listener;
    private boolean ready;

    protected StandInVideoAd(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void load() {
        load(null);
    }

    protected void load(String bidToken) {
        MBridgeSDK.answerLoad(unitId, bidToken, this::loadFailed, () -> {
            ready = true;
            loaded();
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

    protected abstract void loaded();

    protected abstract void loadFailed(String message);
}
