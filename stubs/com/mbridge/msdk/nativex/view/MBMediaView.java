package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Mintegral (MBridge) SDK's media view that a native-ad layout holds. */
public class MBMediaView extends BaseMBMediaView {
    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
