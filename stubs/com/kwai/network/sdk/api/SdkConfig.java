package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's init settings; of them the stand-in uses only the init callback. */
public final class SdkConfig {
    public final KwaiInitCallback initCallback;

    private SdkConfig(KwaiInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public static final class Builder {
        private KwaiInitCallback initCallback;

        public Builder appId(String appId) {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KwaiInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(initCallback);
        }
    }
}
