package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mintegral (MBridge) SDK's native ad of one unit (an ad service, not rebuilt:
 * no network). A load of a unit the SDK refuses answers its error, any other load answers one
 * campaign (see {@link Campaign}). Registering the views that show it logs the impression once and
 * makes a click on them answer clicked. Answers come on the main thread.
 */
public class MBNativeHandler {
    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";
    private final String unitId;
    private NativeListener.NativeAdListener listener;
    private boolean impressed;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.unitId = (String) properties.get(UNIT_ID);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(null);
    }

    void load(String bidToken) {
        MBridgeSDK.answerLoad(unitId, bidToken, refusal -> {
            if (listener != null) listener.onAdLoadError(refusal);
        }, () -> {
            if (listener != null) listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0);
        });
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> MBridgeSDK.post(() -> {
                if (listener != null) listener.onAdClick(campaign);
            }));
        }
        if (impressed) return;
        impressed = true;
        MBridgeSDK.post(() -> {
            if (listener != null) listener.onLoggingImpression(0);
        });
    }

    public void release() {
        listener = null;
    }
}
