package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

/** Stand-in for the Mintegral (MBridge) SDK's media view of a native ad; the stand-in plays no media. */
public class BaseMBMediaView extends FrameLayout {
    public BaseMBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
    }
}
