package com.mbridge.msdk.mbbid.out;

/** Stand-in for the Mintegral bidding SDK's bid request for a banner unit of a size in dp. */
public class BannerBidRequestParams {
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.unitId = unitId;
    }
}
