package com.kwai.network.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import unnamed.AdError5;
import unnamed.BidNotifier;

/**
 * Part of the stand-in for the Kwai ad network SDK: what its interstitial and rewarded ads share.
 * The price is a stable number drawn from the ad unit id (in thousandths); win and loss notices
 * are taken and logged. show answers on the main looper: shown, complete, what the format adds
 * (the reward), closed; a second show answers an operation error.
 */
public abstract class FullScreenAd<C extends AdShowCallback> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String tagId;
    final C callback;
    private boolean shown;

    FullScreenAd(String tagId, C callback) {
        this.tagId = tagId;
        this.callback = callback;
    }

    public String getPrice() {
        return String.valueOf(100 + Math.floorMod(tagId.hashCode(), 1900));
    }

    public BidNotifier getBidController() {
        return new BidNotifier() {
            @Override
            public void sendBidLose(String winner, String reason) {
                Log.i("KwaiStandIn", "loss " + tagId + " to " + winner + ": " + reason);
            }

            @Override
            public void sendBidWin(String price) {
                Log.i("KwaiStandIn", "win " + tagId + " at " + price);
            }
        };
    }

    public void show(Activity activity) {
        if (callback == null) return;
        if (shown || activity == null) {
            MAIN.post(() -> callback.onAdShowError(AdError5.OPERATION_ERROR));
            return;
        }
        shown = true;
        MAIN.post(callback::onAdShow);
        MAIN.post(callback::onAdComplete);
        MAIN.post(this::onCompleted);
        MAIN.post(callback::onAdClose);
    }

    void onCompleted() {
    }
}
