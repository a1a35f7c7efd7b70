package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.MBridgeSDK;

import java.math.BigDecimal;

/**
 * Stand-in for the Mintegral bidding SDK's bid request (an ad service, not rebuilt: no network).
 * The adapter passes no floor and no price, only the placement and the unit, so the bid's price
 * comes from the unit: a stable eCPM drawn from its id, in dollars (1.00 to 19.99). The SDK refuses
 * an empty unit id and any request before init. It answers on the main thread.
 */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(SplashBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        MBridgeSDK.answerLoad(unitId, null, refusal -> listener.onFailed(refusal),
                () -> listener.onSuccessed(new BidResponsed(unitId, priceOf(unitId))));
    }

    private static String priceOf(String unitId) {
        return BigDecimal.valueOf(100 + Math.floorMod(unitId.hashCode(), 1900), 2).toPlainString();
    }
}
