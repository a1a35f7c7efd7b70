package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the Mintegral (MBridge) ad SDK's core, which is an ad service and is not rebuilt:
 * no network. Its init always succeeds. The bids and ad handlers of this package tree have it answer
 * their loads, and answer through it on the main thread, as the SDK does.
 */
public class MBridgeSDK {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";
    private static volatile boolean initialized;
    private static Handler main;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put(APP_ID, appId);
        config.put(APP_KEY, appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        post(() -> {
            initialized = true;
            listener.onInitSuccess();
        });
    }

    /**
     * Answers a load for this unit (with this bid token, if any) on the main thread: refused, with
     * the reason, before init, for an empty unit id or a token that is not of a bid for the unit;
     * else loaded.
     */
    public static void answerLoad(String unitId, String bidToken, Consumer<String> refused, Runnable loaded) {
        post(() -> {
            if (!initialized) refused.accept("sdk not initialized");
            else if (TextUtils.isEmpty(unitId)) refused.accept("unit id is empty");
            else if (bidToken != null && !BidResponsed.issued(bidToken, unitId)) refused.accept("invalid bid token");
            else loaded.run();
        });
    }

    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        main().removeCallbacks(task);
    }

    private static synchronized Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) main = new Handler(Looper.getMainLooper());
        return main;
    }
}
