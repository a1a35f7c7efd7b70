package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.MBridgeSDK;

import java.math.BigDecimal;

/**
 * Stand-in for the Mintegral bidding SDK's bid request (an ad service, not rebuilt: no network).
 * The adapter passes no floor, only the placement and the unit, so the bid's price comes from the
 * unit: a unit whose id is a price (in this tree the hidden config keys all read "", so the unit id
 * holds the slot's configured value) bids that price; any other unit gets no bid. The SDK refuses
 * an empty unit id and any request before init. It answers on the main thread.
 */
public class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public BidManager(SplashBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        MBridgeSDK.post(() -> {
            String refusal = MBridgeSDK.refusal(unitId, null);
            BigDecimal price = refusal == null ? priceOf(unitId) : null;
            if (refusal != null) {
                listener.onFailed(refusal);
            } else if (price == null || price.signum() <= 0) {
                listener.onFailed("no bid for unit " + unitId);
            } else {
                listener.onSuccessed(new BidResponsed(unitId, price.toPlainString()));
            }
        });
    }

    private static BigDecimal priceOf(String unitId) {
        try {
            return new BigDecimal(unitId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
