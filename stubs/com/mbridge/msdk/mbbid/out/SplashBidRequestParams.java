package com.mbridge.msdk.mbbid.out;

/** Stand-in for the Mintegral bidding SDK's bid request for a splash unit. */
public class SplashBidRequestParams {
    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId) {
        this.unitId = unitId;
    }
}
