/*
 * Copies one ad event's type, network, unit, placement, format and revenue into a Bundle under
 * keys returned by StringFog.decrypt. It then passes that same Bundle to three sinks in turn: the
 * tracker from EventTrackerHolder, a UI trace from PerformanceMonitor, and
 * EventReporter3.INSTANCE.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class AnalyticsEventLogger {
    public static final void logEvent(AdEventData eventData) {
        Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.adType);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.network);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.adUnit);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.placement);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.format);
        bundle.putDouble(StringFog.decrypt(new byte[]{}, new byte[]{}), eventData.revenue);
        trackEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bundle);
        trackEventDetails(StringFog.decrypt(new byte[]{}, new byte[]{}), bundle);
        EventReporter3.INSTANCE.logBundle(bundle);
    }

    private static void trackEvent(String str, Bundle params) {
        EventTrackerHolder.getInstance().getTracker().logEvent(str, params);
    }

    private static void trackEventDetails(String str, Bundle params) {
        // The trace receives params.toString(), a text snapshot of the bundle rather than the
        // bundle itself, and is started right away.
        PerformanceMonitor.getInstance().createUiTrace(str).setParameter(params.toString()).start();
    }

}
