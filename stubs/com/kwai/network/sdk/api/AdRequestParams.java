package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ad network SDK's ad request: the ad unit (tag) id. */
public class AdRequestParams {
    final String tagId;

    public AdRequestParams(String tagId) {
        this.tagId = tagId;
    }
}
