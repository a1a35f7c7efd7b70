package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's splash load callbacks. */
public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void onLoadFailed(MBridgeIds ids, String message, int requestType);

    void isSupportZoomOut(MBridgeIds ids, boolean supported);
}
