package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (the ad service is not rebuilt): initialize
 * succeeds, with one adapter (its own network) ready, and answers on the main thread, with no network.
 */
public final class MobileAds {
    private static Handler mainHandler;

    private MobileAds() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long started = SystemClock.elapsedRealtime();
        post(() -> {
            AdapterStatus status = new AdapterStatus(AdapterStatus.State.READY, "Ready",
                    (int) (SystemClock.elapsedRealtime() - started));
            listener.onInitializationComplete(new InitializationStatus(
                    Collections.singletonMap(MobileAds.class.getName(), status)));
        });
    }

    private static synchronized void post(Runnable answer) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(answer);
    }
}
