package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for the Google Mobile Ads SDK's app-open ad (the ad service is not rebuilt). A load
 * answers loaded, or a load error for an empty unit id; a show answers showed, impression, the
 * paid event, then dismissed, once: a second show of the same ad answers a show error. Answers
 * come on the main thread. The paid value comes from the unit id: each unit has its own fixed
 * eCPM between 1 and 21 (in dollars).
 */
public final class AppOpenAd {
    private static final int INVALID_REQUEST = 1;
    private static final int ALREADY_SHOWN = 2;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final ResponseInfo responseInfo =
            new ResponseInfo(new AdapterResponseInfo("AdMob", AppOpenAd.class.getName()));
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            mainHandler.post(() -> callback.onAdFailedToLoad(new LoadAdError(INVALID_REQUEST, "Invalid ad unit id")));
        } else {
            AppOpenAd ad = new AppOpenAd(adUnitId);
            mainHandler.post(() -> callback.onAdLoaded(ad));
        }
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            mainHandler.post(() -> {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                            new AdError(ALREADY_SHOWN, "The ad has already been shown"));
                }
            });
            return;
        }
        shown = true;
        long valueMicros = (1000 + Math.floorMod(adUnitId.hashCode(), 2000) * 10L);
        mainHandler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(valueMicros));
            }
        });
        mainHandler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
