package com.mbridge.msdk.mbbid.out;

/** Stand-in for the Mintegral bidding SDK's reasons a bid lost. */
public class BidLossCode {
    private final String reason;

    private BidLossCode(String reason) {
        this.reason = reason;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("bid price not highest");
    }

    @Override
    public String toString() {
        return reason;
    }
}
