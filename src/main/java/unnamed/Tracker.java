package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * One upload queue of the network state manager: it stores responses as reports and, when it is its
 * turn, hands a batch on for upload. The queues share one store of reports by type, as the cached
 * loader fills its batches with reports of the immediate type.
 */
public abstract class Tracker {
    final NetworkStateManager manager;
    boolean scheduled;
    private static final JobStore jobStore = new JobStore();
    private final int type;

    Tracker(Context context, NetworkStateManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    JobStore getJobStore() {
        return jobStore;
    }

    void storeResponse(JSONObject response) {
        jobStore.add(type, response);
    }

    public boolean isActive() {
        return scheduled;
    }

    /** Whether the queue has nothing left to send. */
    public boolean isExpired() {
        return jobStore.count(type) == 0;
    }

    /** Milliseconds before the queue wants its turn, or -1 when it has nothing to send. */
    public long getLoadDelay() {
        return isExpired() ? -1L : 0L;
    }

    public void stop() {
        scheduled = false;
    }

    /** Hands the next batch on for upload; false when there is none. */
    public boolean preloadAds() {
        java.util.List<ReportData> batch = jobStore.getNextAdsBatch(type, PerformanceMonitor.getInstance().getComponent().getNetworkConfig().getBatchSize());
        scheduled = false;
        if (batch.isEmpty()) return false;
        manager.enqueueEvents(batch);
        return true;
    }
}
