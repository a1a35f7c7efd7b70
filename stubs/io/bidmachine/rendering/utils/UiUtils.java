package io.bidmachine.rendering.utils;

import android.view.View;

/** Stand-in for the BidMachine ad SDK's rendering UiUtils, with the app build's name for the one body called; the ad SDK is not rebuilt. */
public final class UiUtils {
    public static void eoRS7H(View view) {
    }
}
