package com.inmobi.sdk;

/** Stand-in for the InMobi ad SDK's entry point (the ad SDK is not rebuilt): only its version, which the app reports. */
public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
