package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's init callback. */
public interface KwaiInitCallback {
    void onSuccess();

    void onFail(int code, String message);
}
