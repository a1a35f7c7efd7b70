package io.bidmachine;

import android.content.Context;

/** Stand-in for the BidMachine ad SDK's NetworkRegistry: the app build's name for its registration body; the ad SDK is not rebuilt. */
public final class NetworkRegistry {
    public static void qm(Context context, String appKey, NetworkRegistryCallback callback) {
    }
}
