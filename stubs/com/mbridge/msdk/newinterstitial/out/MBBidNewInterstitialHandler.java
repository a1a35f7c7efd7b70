package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral bidding SDK's interstitial ad: the same ad as
 * {@link MBNewInterstitialHandler}, loaded with the token of a bid for its unit; another token
 * answers a load error.
 */
public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load(bidToken == null ? "" : bidToken);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
