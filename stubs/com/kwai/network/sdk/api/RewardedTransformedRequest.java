package com.kwai.network.sdk.api;

import unnamed.LoadCallback;

/** Stand-in for the Kwai ad network SDK's rewarded loader settings: the load and show callbacks. */
public class RewardedTransformedRequest extends BaseRequest<RewardedAd> {
    final RewardedCallback callback;

    private RewardedTransformedRequest(LoadCallback<RewardedAd> loadCallback, RewardedCallback callback) {
        super(loadCallback);
        this.callback = callback;
    }

    public static class Builder {
        private final LoadCallback<RewardedAd> loadCallback;
        private RewardedCallback callback;

        public Builder(LoadCallback<RewardedAd> loadCallback) {
            this.loadCallback = loadCallback;
        }

        public Builder setCallback(RewardedCallback callback) {
            this.callback = callback;
            return this;
        }

        public RewardedTransformedRequest build() {
            return new RewardedTransformedRequest(loadCallback, callback);
        }
    }
}
