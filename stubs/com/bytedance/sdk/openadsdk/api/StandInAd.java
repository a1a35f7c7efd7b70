package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the Pangle ad SDK (not a class of that SDK): what its ads share, with
 * the interaction listener of the ad's format (L).
 * No network: every answer is posted to the main looper. A load is refused before the SDK is
 * initialized and for an empty ad unit id; any other unit fills, with a bid that is a stable
 * number drawn from the unit id (its "price" in the media extra info, in thousandths).
 * Showing an ad twice, or with no activity, answers the error on the ad's load listener.
 */
public abstract class StandInAd<L extends PAGAdInteractionListener> implements PAGClientBidding {
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_EMPTY_UNIT = 1002;
    public static final int ERROR_SHOW = 1003;
    static final String TAG = "PangleStandIn";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String unitId;
    private final PAGLoadListener<?> loadListener;
    protected L interaction;
    private boolean shown;

    protected StandInAd(String unitId, PAGLoadListener<?> loadListener) {
        this.unitId = unitId;
        this.loadListener = loadListener;
    }

    protected static void post(Runnable task) {
        MAIN.post(task);
    }

    protected static <T extends StandInAd<?>> void load(String unitId, PAGLoadListener<T> listener, Function<String, T> create) {
        post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(ERROR_NOT_INITIALIZED, "SDK not initialized");
            } else if (unitId == null || unitId.isEmpty()) {
                listener.onError(ERROR_EMPTY_UNIT, "empty ad unit id");
            } else {
                listener.onAdLoaded(create.apply(unitId));
            }
        });
    }

    /** The banner's and the full-screen ads' listener; a native ad gets its own as its views are registered. */
    public void setAdInteractionListener(L listener) {
        interaction = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", 100 + Math.floorMod(unitId.hashCode(), 1900));
    }

    @Override
    public void win(Double price) {
        Log.i(TAG, "win " + unitId + " at " + price);
    }

    @Override
    public void loss(Double price, String reason, String winBidder) {
        Log.i(TAG, "loss " + unitId + " at " + price + " to " + winBidder + ": " + reason);
    }

    /** Shown, then what the format adds (the reward), then dismissed. */
    protected void showFullScreen(Activity activity) {
        if (shown || activity == null) {
            post(() -> loadListener.onError(ERROR_SHOW, shown ? "ad already shown" : "no activity"));
            return;
        }
        shown = true;
        post(() -> {
            if (interaction != null) interaction.onAdShowed();
        });
        post(this::onShowed);
        post(() -> {
            if (interaction != null) interaction.onAdDismissed();
        });
    }

    protected void onShowed() {
    }
}
