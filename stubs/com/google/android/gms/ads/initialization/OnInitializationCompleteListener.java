package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's initialization callback. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
