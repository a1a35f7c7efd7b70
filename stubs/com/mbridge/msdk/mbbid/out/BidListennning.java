package com.mbridge.msdk.mbbid.out;

/** Stand-in for the Mintegral bidding SDK's answer to a bid request. */
public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
