package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber (Inneractive) ad SDK's manager (the ad SDK is not rebuilt): only its version, which the app reports. */
public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
