package com.bytedance.sdk.openadsdk.api.init;

/** Stand-in for the Pangle ad SDK's init settings; the stand-in needs none of them. */
public final class PAGConfig {
    private PAGConfig() {
    }

    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int icon) {
            return this;
        }

        public Builder debugLog(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
