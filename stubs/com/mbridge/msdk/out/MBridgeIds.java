package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's ids of the ad a callback is about. */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
