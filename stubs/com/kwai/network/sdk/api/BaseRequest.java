package com.kwai.network.sdk.api;

import unnamed.LoadCallback;

/** Stand-in for the Kwai ad network SDK's loader settings: the load callback of one ad format. */
public class BaseRequest<T> {
    final LoadCallback<T> loadCallback;

    protected BaseRequest(LoadCallback<T> loadCallback) {
        this.loadCallback = loadCallback;
    }
}
