package com.ironsource;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for an internal type of the ironSource (LevelPlay) ad SDK, under the app build's name: the load body that AdLoadTask runs; the ad SDK is not rebuilt. */
public final class p5$a {
    public static void qm(p5 request, d0 adUnit, yv listener, List candidates, Map extras, String placementId, m5 format,
            JSONObject config, JSONObject response, int retryCount, long startTime, int priority, String sessionId) {
    }
}
