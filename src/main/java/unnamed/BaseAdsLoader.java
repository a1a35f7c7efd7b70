/*
 * Hands its reports to the NetworkStateManager in batches. The loading flag marks a batch under
 * way until queueAds passes it on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** A queue that sends its reports in batches of the network config's size. */
abstract class BaseAdsLoader extends Tracker {
    boolean hasPendingJobs = true;
    boolean loading;

    BaseAdsLoader(Context context, NetworkStateManager manager) {
        super(context, manager, 3);
    }

    /**
     * Rechecks the manager's current settings on each call.
     */
    boolean isEnabled() {
        return manager.getSettings().isEnabled();
    }

    boolean isLoading() {
        return loading;
    }

    NetworkConfig getNetworkConfig() {
        return PerformanceMonitor.getInstance().getComponent().getNetworkConfig();
    }

    void queueAds(List<ReportData> batch) {
        manager.enqueueEvents(batch);
        loading = false;
    }

    /**
     * Stays active while a batch is loading, even if Tracker's own check would say it is idle.
     */
    @Override
    public boolean isActive() {
        return loading || super.isActive();
    }
}
