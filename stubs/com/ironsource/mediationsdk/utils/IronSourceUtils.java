package com.ironsource.mediationsdk.utils;

/** Stand-in for the ironSource SDK's utilities (the ad SDK is not rebuilt): only its version, which the app reports. */
public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
