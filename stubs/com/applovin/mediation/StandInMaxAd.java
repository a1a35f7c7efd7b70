package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Part of the AppLovin MAX SDK stand-in (not an SDK class): the ad it serves for a unit, the error
 * a load is refused with, and the main-thread post that every answer of the stand-in goes through. An ad's revenue comes from its
 * unit id: each unit has its own fixed eCPM between 1 and 21 (in dollars).
 */
public final class StandInMaxAd implements MaxAd {
    private static final String NETWORK = "AppLovin";
    private static Handler mainHandler;
    private static int served;

    private final String adUnitId;
    private final String format;
    private final String creativeId;

    public StandInMaxAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.creativeId = adUnitId + "-" + (++served);
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The error the SDK answers a load with (an empty unit id, no SDK), or null. */
    public static MaxAdapterError refusal(String adUnitId, AppLovinSdk sdk) {
        return adUnitId == null || adUnitId.isEmpty() ? MaxAdapterError.INVALID_CONFIGURATION
                : sdk == null ? MaxAdapterError.NOT_INITIALIZED : null;
    }

    public static void post(Runnable answer) {
        handler().post(answer);
    }

    public static void postDelayed(Runnable answer, long delayMillis) {
        handler().postDelayed(answer, delayMillis);
    }

    public static void cancel(Runnable answer) {
        handler().removeCallbacks(answer);
    }

    @Override
    public String getNetworkName() {
        return NETWORK;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return (1 + Math.floorMod(adUnitId.hashCode(), 2000) / 100.0) / 1000;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format + ", network=" + NETWORK
                + ", revenue=" + getRevenue() + ", creativeId=" + creativeId + "}";
    }
}
