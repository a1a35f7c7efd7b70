package com.applovin.sdk;

import android.content.Context;

import com.applovin.mediation.StandInMaxAd;

/**
 * Stand-in for the AppLovin MAX SDK entry point (the ad service is not rebuilt). One instance;
 * initialize succeeds and answers on the main thread, with no network.
 */
public final class AppLovinSdk {
    public static final String VERSION = "stand-in";

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        StandInMaxAd.post(() -> {
            initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration(configuration));
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
