package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Mintegral bidding SDK's winning bid: its price, its id and the token that loads
 * the ad it bid for. It takes the one win or loss notice the adapter sends, and logs it.
 */
public class BidResponsed {
    private static final Map<String, String> UNIT_OF_TOKEN = new ConcurrentHashMap<>();
    private final String price;
    private final String bidId = UUID.randomUUID().toString();
    private final String bidToken = UUID.randomUUID().toString();
    private String notice;

    BidResponsed(String unitId, String price) {
        this.price = price;
        UNIT_OF_TOKEN.put(bidToken, unitId);
    }

    /** Whether this token came from a bid for this unit. */
    public static boolean issued(String bidToken, String unitId) {
        return unitId.equals(UNIT_OF_TOKEN.get(bidToken));
    }

    public String getPrice() {
        return price;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
        if (notice != null) return;
        notice = "win";
        Log.i("MBridgeBid", "win notice for bid " + bidId + " at " + price);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        if (notice != null) return;
        notice = "loss";
        Log.i("MBridgeBid", "loss notice for bid " + bidId + " at " + price + ": " + code);
    }
}
