/*
 * Loads ads in batches from a job store, taking jobs of type 3 first and topping up with type 0,
 * and stores each response back under type 3.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

class CachedAdsLoader extends BaseAdsLoader {

    public boolean preloadAds() {
        if (!isEnabled()) {
            return false;
        }
        if (isLoading()) {
            return false;
        }
        NetworkConfig networkConfig = getNetworkConfig();
        JobStore jobStore = getJobStore();
        int batchSize = networkConfig.getBatchSize();
        List list = jobStore.getNextAdsBatch(3, batchSize);
        // An empty type 3 batch clears hasPendingJobs and stops, even if type 0 jobs exist.
        if (list.size() == 0) {
            hasPendingJobs = false;
            return false;
        }
        // Fill the rest of the batch with jobs of type 0
        if (list.size() < batchSize) {
            // For example, batch size 10 with 4 type 3 jobs asks for 6 of type 0.
            list.addAll(jobStore.getNextAdsBatch(0, batchSize - list.size()));
        }
        loading = true;
        queueAds(list);
        return true;
    }

    public long getLoadDelay() {
        return getCachedAdCount() > 0 ? 5_000L : -1L;
    }

    @Override
    void storeResponse(JSONObject response) {
        getJobStore().add(3, response);
    }

    CachedAdsLoader(Context context, NetworkStateManager stateManager) {
        super(context, stateManager);
    }

    int getCachedAdCount() {
        return getJobStore().count(3);
    }
}
