package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.StandInAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for the Pangle ad SDK's banner ad: loads as StandInAd says; its view is a plain
 * labelled box of the requested size, and it reports shown the first time the view is attached
 * to a window. The host removes it; destroy ends it without a callback.
 */
public final class PAGBannerAd extends StandInAd<PAGBannerAdInteractionListener> {
    private final PAGBannerSize size;
    private TextView view;
    private boolean reported;

    private PAGBannerAd(String unitId, PAGBannerAdLoadListener listener, PAGBannerSize size) {
        super(unitId, listener);
        this.size = size;
    }

    public static void loadAd(String unitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(unitId, listener, unit -> new PAGBannerAd(unit, listener, request.size));
    }

    public View getBannerView() {
        if (view == null) {
            Context context = PAGSdk.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            view = new TextView(context);
            view.setText("Pangle banner");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0, 102, 204));
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!reported && interaction != null) {
                        reported = true;
                        post(interaction::onAdShowed);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void destroy() {
        interaction = null;
    }
}
