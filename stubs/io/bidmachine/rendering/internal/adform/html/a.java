package io.bidmachine.rendering.internal.adform.html;

import android.view.ViewGroup;

/** Stand-in for the BidMachine ad SDK's rendering HTML ad form a (app build's names for the bodies called); the ad SDK is not rebuilt. */
public class a {
    public static void qm(a html) {
    }

    public static void me0xN(a html, ViewGroup container) {
    }
}
