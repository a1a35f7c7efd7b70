package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral (MBridge) SDK's splash ad of one unit (an ad service, not rebuilt:
 * no network). A preload of a unit the SDK refuses (or, from a bid, with a token that is not of a
 * bid for its unit) answers its error, any other answers loaded. A show before a load answers its
 * error; else the ad fills the container, answers shown, ticks each second of its countdown and,
 * when the countdown ends, answers dismissed. A click on it answers clicked. Answers come on the
 * main thread.
 */
public class MBSplashHandler {
    /** The dismiss type of a splash whose countdown ran out. */
    private static final int DISMISS_TIME_OVER = 2;
    private final MBridgeIds ids;
    private final String unitId;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String loadedToken;
    private boolean ready;
    private View adView;
    private final Runnable tick = this::tick;
    private int secondsLeft;

    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
        this.countdownSeconds = countdownSeconds;
    }

    public void setSupportZoomOut(boolean support) {
        // the stand-in has no zoomed-out mode
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        preLoad(null);
    }

    public void preLoadByToken(String bidToken) {
        preLoad(bidToken == null ? "" : bidToken);
    }

    private void preLoad(String bidToken) {
        MBridgeSDK.answerLoad(unitId, bidToken, refusal -> loadListener.onLoadFailed(ids, refusal, 1), () -> {
            ready = true;
            loadedToken = bidToken;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready && loadedToken != null && loadedToken.equals(bidToken);
    }

    public void show(ViewGroup container) {
        show(container, loadedToken);
    }

    public void show(ViewGroup container, String bidToken) {
        MBridgeSDK.post(() -> {
            if (showListener == null) return;
            if (!ready || (bidToken != null && !bidToken.equals(loadedToken))) {
                showListener.onShowFailed(ids, "ad not ready");
                return;
            }
            ready = false;
            adView = new View(container.getContext());
            adView.setOnClickListener(v -> showListener.onAdClicked(ids));
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showListener.onShowSuccessed(ids);
            secondsLeft = countdownSeconds;
            tick();
        });
    }

    private void tick() {
        if (showListener == null) return;
        if (secondsLeft > 0) {
            showListener.onAdTick(ids, secondsLeft * 1000L);
            secondsLeft--;
            MBridgeSDK.postDelayed(tick, 1000);
            return;
        }
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        showListener.onDismiss(ids, DISMISS_TIME_OVER);
    }

    public void onDestroy() {
        MBridgeSDK.removeCallbacks(tick);
        ready = false;
    }
}
