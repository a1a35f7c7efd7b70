/*
 * An eagerly created singleton; getInstance and the public field return the same object. init
 * passes the context on to EventTrackerHolder, and report hands each AdEventData unchanged to
 * AnalyticsEventLogger.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** Sends each ad impression's revenue, from every network adapter, to analytics. */
public final class AdReportManager {
    public static final AdReportManager instance = new AdReportManager();

    /**
     * The constructor is private, so instance is the only object of this class.
     */
    private AdReportManager() {
    }

    public static AdReportManager getInstance() {
        return instance;
    }

    public void init(@NotNull Context context) {
        EventTrackerHolder.getInstance().init(context);
    }

    public void report(@NotNull AdEventData data) {
        AnalyticsEventLogger.logEvent(data);
    }
}
