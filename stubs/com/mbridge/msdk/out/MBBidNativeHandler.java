package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mintegral bidding SDK's native ad: the same ad as {@link MBNativeHandler},
 * loaded with the token of a bid for its unit; another token answers a load error.
 */
public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String bidToken) {
        load(bidToken == null ? "" : bidToken);
    }

    public void clearVideoCache() {
        // the stand-in caches no video
    }
}
