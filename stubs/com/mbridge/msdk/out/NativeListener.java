package com.mbridge.msdk.out;

import java.util.List;

/** Stand-in for the Mintegral (MBridge) SDK's native ad callbacks. */
public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
