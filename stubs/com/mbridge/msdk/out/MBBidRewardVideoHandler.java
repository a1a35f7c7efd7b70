package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral bidding SDK's rewarded video: the same ad as
 * {@link MBRewardVideoHandler}, loaded with the token of a bid for its unit; another token answers
 * a load error.
 */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load(bidToken == null ? "" : bidToken);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String userId) {
        show();
    }
}
