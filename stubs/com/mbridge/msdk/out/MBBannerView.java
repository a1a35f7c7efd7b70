package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral (MBridge) SDK's banner view (an ad service, not rebuilt: no network).
 * A load of a unit the SDK refuses (or, from a bid, with a token that is not of a bid for its unit)
 * answers its error, any other load answers loaded. While resumed, a loaded banner logs its
 * impression once per ad and, given a refresh time, loads and shows a new ad at that interval;
 * paused or released, it stops. A click on it answers clicked. Answers come on the main thread.
 */
public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;
    private int refreshSeconds;
    private boolean loaded;
    private boolean impressed;
    private boolean resumed = true;
    private boolean released;
    private final Runnable refresh = this::refresh;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded) MBridgeSDK.post(() -> listener.onClick(ids));
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        // the stand-in draws no close button
    }

    public void setRefreshTime(int seconds) {
        refreshSeconds = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    public void loadFromBid(String bidToken) {
        load(bidToken == null ? "" : bidToken);
    }

    private void load(String bidToken) {
        MBridgeSDK.answerLoad(unitId, bidToken, refusal -> listener.onLoadFailed(ids, refusal), () -> {
            loaded = true;
            listener.onLoadSuccessed(ids);
            showIfResumed();
        });
    }

    private void showIfResumed() {
        if (!resumed || released || !loaded) return;
        if (!impressed) {
            impressed = true;
            listener.onLogImpression(ids);
        }
        MBridgeSDK.removeCallbacks(refresh);
        if (refreshSeconds > 0) MBridgeSDK.postDelayed(refresh, refreshSeconds * 1000L);
    }

    private void refresh() {
        if (!resumed || released) return;
        impressed = false;
        listener.onLoadSuccessed(ids);
        showIfResumed();
    }

    public void onResume() {
        resumed = true;
        MBridgeSDK.post(this::showIfResumed);
    }

    public void onPause() {
        resumed = false;
        MBridgeSDK.removeCallbacks(refresh);
    }

    public void release() {
        released = true;
        MBridgeSDK.removeCallbacks(refresh);
    }
}
