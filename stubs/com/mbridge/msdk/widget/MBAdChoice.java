package com.mbridge.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

/** Stand-in for the Mintegral (MBridge) SDK's AdChoices badge that a native-ad layout holds; it draws none. */
public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
    }
}
