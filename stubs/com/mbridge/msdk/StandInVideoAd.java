package com.mbridge.msdk;

import com.mbridge.msdk.out.MBridgeIds;

/**
 * Part of the stand-in for the Mintegral (MBridge) SDK (not a class of that SDK): what its
 * interstitial and rewarded video handlers share, each answering through its own listener (no
 * network, no screen). A load answers as {@link MBridgeSDK#answerLoad} says; a show before a load
 * answers its error, else shown, video complete, then closed with the reward earned (the video is
 * watched to the end). Answers come on the main thread.
 */
public abstract class StandInVideoAd {
    protected final MBridgeIds ids;
    private final String unitId;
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
                showFailed("ad not ready");
                return;
            }
            ready = false;
            shown();
        });
    }

    protected abstract void loaded();

    protected abstract void loadFailed(String message);

    protected abstract void showFailed(String message);

    /** Shown, video complete, then closed with the reward earned. */
    protected abstract void shown();
}
