package com.kwai.network.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.kwai.network.sdk.api.SdkConfig;

/**
 * Stand-in for the Kwai ad network SDK's entry point (no network). Initialization always
 * succeeds, answered on the main looper; the loader manager is there from then on (null before).
 */
public final class KwaiAdSDK {
    private static KwaiAdLoaderManager loaderManager;

    private KwaiAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaderManager = new KwaiAdLoaderManager();
            if (config.initCallback != null) config.initCallback.onSuccess();
        });
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return loaderManager;
    }
}
