package com.kwai.network.sdk.api;

import unnamed.AdError5;

/** Stand-in for the Kwai ad network SDK's show callback of a full-screen ad. */
public interface AdShowCallback {
    void onAdShow();

    void onAdShowError(AdError5 error);

    void onAdClick();

    void onAdClose();

    void onAdComplete();
}
