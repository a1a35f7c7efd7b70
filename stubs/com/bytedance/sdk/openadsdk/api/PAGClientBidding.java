package com.bytedance.sdk.openadsdk.api;

/** Stand-in for the Pangle ad SDK's client-bidding notices on a loaded ad (no network). */
public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
