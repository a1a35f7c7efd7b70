package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's revenue callback. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
