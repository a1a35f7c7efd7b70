package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's entry point (the ad SDK is not rebuilt): only its version, which the app reports. */
public final class UnityAds {
    private UnityAds() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
