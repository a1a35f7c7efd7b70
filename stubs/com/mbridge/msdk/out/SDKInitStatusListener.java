package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's init callback. */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String error);
}
