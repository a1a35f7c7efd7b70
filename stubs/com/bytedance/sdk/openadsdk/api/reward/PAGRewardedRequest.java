package com.bytedance.sdk.openadsdk.api.reward;

/** Stand-in for the Pangle ad SDK's rewarded request. */
public class PAGRewardedRequest {
}
