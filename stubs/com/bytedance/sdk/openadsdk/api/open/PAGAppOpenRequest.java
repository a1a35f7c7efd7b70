package com.bytedance.sdk.openadsdk.api.open;

/** Stand-in for the Pangle ad SDK's app-open request; the stand-in answers at once, within any timeout. */
public class PAGAppOpenRequest {
    public void setTimeout(int timeoutMillis) {
    }
}
