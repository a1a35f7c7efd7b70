/*
 * Keeps one process-wide manager that listens for a connectivity broadcast and routes events and
 * tracker work onto an EventHandler running on its own HandlerThread. Three trackers
 * (CachedAdsLoader, TimerTracker, PollTracker), the settings and the handler are built lazily by
 * their getters, while the classifier, backoff and filter are fetched on first use from
 * PerformanceMonitor's component. On reconnect the backoff is told of success and the queue is
 * flushed; on loss the existing trackers are stopped. Delayed posts carry a tracker's hashCode,
 * which checkTrackers compares to pick that tracker again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public class NetworkStateManager {

    /**
     * Assigned under the class lock in getInstance; peekInstance returns null until the first
     * getInstance call.
     */
    private static NetworkStateManager instance;
    private boolean enabled;
    private EventHandler handler;
    private TimerTracker timerTracker;
    private PollTracker pollTracker;
    private CachedAdsLoader accumulator;
    private Context appContext;
    private ExecutorSource strategy;
    private ItemFilter filter;
    private Settings settings;
    /**
     * Starts false, so scheduleNextTracker does nothing until the receiver has seen a connected
     * broadcast.
     */
    private boolean connected;
    private long lastUpdateTime = 0L;
    private Backoff jobController;
    /**
     * As initialised it is empty, so scheduleTrigger's contains check fails and it takes the flush
     * branch.
     */
    private List<String> allowedKeys = Arrays.asList();

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents whose action equals the string the constructor also adds to the filter
            // are handled; a null intent is ignored.
            if (intent != null && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                // On loss the null checks skip trackers that were never created instead of
                // building them just to stop them.
                if (NetworkUtils.isNetworkConnected(context)) {
                    connected = true;
                    startJobs();
                    flush();
                } else {
                    connected = false;
                    if (accumulator != null) accumulator.stop();
                    if (timerTracker != null) timerTracker.stop();
                    if (pollTracker != null) pollTracker.stop();
                }
            }
        }
    };

    private NetworkStateManager(Context context) {
        enabled = false;
        appContext = context.getApplicationContext();
        // Read once here and reused when Settings is first created, so a later flag change is not
        // seen.
        enabled = FeatureFlags.isEnabled(appContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Registering on the application context keeps the receiver from holding the caller's
        // Activity or Service.
        appContext.registerReceiver(networkReceiver, intentFilter);
    }

    private PollTracker getPollTracker() {
        if (pollTracker == null) {
            pollTracker = new PollTracker(appContext, this);
        }
        return pollTracker;
    }

    public Settings getSettings() {
        if (settings == null) {
            settings = Settings.create(appContext, enabled);
        }
        return settings;
    }

    private ExecutorSource getStrategy() {
        if (strategy == null) {
            // An ErrorCodeClassifier is the fallback when the component returns null, so dispatch
            // always has a classifier.
            strategy = PerformanceMonitor.getInstance().getComponent().getExecutorSource();
        }
        if (strategy == null) {
            strategy = new ErrorCodeClassifier();
        }
        return strategy;
    }

    private CachedAdsLoader getAccumulator() {
        if (accumulator == null) {
            accumulator = new CachedAdsLoader(appContext, this);
        }
        return accumulator;
    }

    void flushJobs() {
        // The component may supply no backoff, hence the null check before reset.
        if (getJobController() != null) {
            getJobController().reset();
        }
    }

    // Routes an event to one of the handler's queues based on its classified type
    public void dispatch(Event2 event) {
        if (event == null) return;
        // Example: classify returning 3 goes to postOnce, 2 to postTask, and 0 or any other value
        // such as 1 to postImmediate.
        int type = getStrategy().classify(event);
        if (type == 3) {
            scheduleOnce(event);
        } else if (type == 0) {
            scheduleImmediate(event);
        } else if (type == 2) {
            scheduleTask(event);
        } else {
            scheduleImmediate(event);
        }
    }

    public EventHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    public void flush() {
        getHandler().flushQueue();
    }

    void enqueueEvents(List<ReportData> data) {
        getHandler().enqueue(data);
    }

    void cancelEvents(List<ReportData> data) {
        getHandler().cancel(data);
    }

    void checkTrackers(int trackerHash) {
        // A hash match stops the search only if that tracker's preloadAds returns true; otherwise
        // the next tracker is tried, and when none succeeds the queue is flushed. The getters
        // create trackers that do not exist yet.
        if (getAccumulator().hashCode() == trackerHash && getAccumulator().preloadAds()) return;
        if (getPollTracker().hashCode() == trackerHash && getPollTracker().preloadAds()) return;
        if (getTimerTracker().hashCode() == trackerHash && getTimerTracker().preloadAds()) return;
        flush();
    }

    void scheduleTrigger(int type, JSONObject response) {
        if (response == null) return;
        Tracker tracker;
        // Type 3 maps to the accumulator and 2 to the poll tracker as in dispatch; any other type
        // falls to the timer tracker.
        if (type == 3) {
            tracker = getAccumulator();
        } else if (type == 2) {
            tracker = getPollTracker();
        } else {
            tracker = getTimerTracker();
        }
        tracker.storeResponse(response);
        String orientationValue = response.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (allowedKeys.contains(orientationValue)) {
            long extra = getJobController() != null ? getJobController().getDelay() : 0L;
            // Example: a backoff delay of 4000 ms gives a post after 5000 ms; without a backoff it
            // is 1000 ms. The log reports the total and the backoff part.
            extra += 1000L;
            Logger2.debug(PerformanceMonitor.LABEL, StringFog.decrypt(new byte[]{}, new byte[]{}) + extra + StringFog.decrypt(new byte[]{}, new byte[]{}) + (extra - 1000L));
            // The message carries the tracker's hashCode, the same value checkTrackers compares
            // against.
            getHandler().postDelayed(tracker.hashCode(), extra);
        } else {
            flush();
        }
    }

    private boolean shouldHandle(Event2 event) {
        if (event == null) return false;
        // getFilter stores the component's filter in the field; if that is still null, every
        // non-null event passes.
        if (filter == null) getFilter();
        return filter == null || filter.test(event);
    }

    void startJobs() {
        if (getJobController() != null) {
            getJobController().onSuccess();
        }
    }

    void pauseJobs() {
        if (getJobController() != null) {
            getJobController().onFailure();
        }
    }

    public void scheduleImmediate(Event2 event) {
        if (shouldHandle(event)) {
            getHandler().postImmediate(event.getData());
        }
    }

    void scheduleNextTracker() {
        // Nothing is scheduled while offline or while any of the three trackers is already active.
        if (!connected) return;
        CachedAdsLoader firstBatch = getAccumulator();
        Tracker tracker = firstBatch;
        if (tracker.isActive()) return;
        TimerTracker secondBatch = getTimerTracker();
        if (secondBatch.isActive()) return;
        PollTracker thirdBatch = getPollTracker();
        if (thirdBatch.isActive()) return;
        // Trackers are tried in order accumulator, timer, poll; the first with a non-negative load
        // delay wins unless it is expired, in which case the method returns without trying the
        // rest. The winner is marked scheduled and the other two are stopped.
        long applicationValue = firstBatch.getLoadDelay();
        if (applicationValue >= 0L) {
            if (tracker.isExpired()) return;
            secondBatch.stop();
            thirdBatch.stop();
            tracker.scheduled = true;
        } else {
            tracker = secondBatch;
            applicationValue = secondBatch.getLoadDelay();
            if (applicationValue >= 0L) {
                if (secondBatch.isExpired()) return;
                thirdBatch.stop();
                firstBatch.stop();
                secondBatch.scheduled = true;
            } else {
                tracker = thirdBatch;
                applicationValue = thirdBatch.getLoadDelay();
                if (applicationValue >= 0L) {
                    if (thirdBatch.isExpired()) return;
                    secondBatch.stop();
                    firstBatch.stop();
                    thirdBatch.scheduled = true;
                }
            }
        }
        // A negative value here means all three delays were negative. Example: a load delay of
        // 2000 ms plus a backoff delay of 3000 ms posts after 5000 ms.
        if (applicationValue < 0L) return;
        long extra = getJobController() != null ? getJobController().getDelay() : 0L;
        applicationValue += extra;
        getHandler().postDelayed(tracker.hashCode(), applicationValue);
    }

    void onActivityChanged(boolean didChange) {
        if (didChange) {
            // The timestamp is recorded only on a change, but the queue is flushed either way.
            lastUpdateTime = System.currentTimeMillis();
        }
        flush();
    }

    private Backoff getJobController() {
        if (jobController == null) {
            jobController = PerformanceMonitor.getInstance().getComponent().getBackoff();
        }
        return jobController;
    }

    private ItemFilter getFilter() {
        if (filter == null) {
            filter = PerformanceMonitor.getInstance().getComponent().getItemFilter();
        }
        return filter;
    }

    public void scheduleOnce(Event2 event) {
        if (shouldHandle(event)) {
            getHandler().postOnce(event.getData());
        }
    }

    private EventHandler createHandler() {
        // Each manager gets its own thread, named from HandlerThread's class name plus this
        // object's hash.
        HandlerThread thread = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // bound to the new thread.
        return new EventHandler(this, thread.getLooper());
    }

    private TimerTracker getTimerTracker() {
        if (timerTracker == null) {
            timerTracker = new TimerTracker(appContext, this);
        }
        return timerTracker;
    }

    public void scheduleTask(Event2 event) {
        if (shouldHandle(event)) {
            getHandler().postTask(event.getData());
        }
    }

    public static NetworkStateManager getInstance(Context context) {
        // The outer check skips locking once the manager exists; the inner one stops two threads
        // that both saw null from building two managers. Contexts passed to later calls are
        // ignored.
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager(context);
                }
            }
        }
        return instance;
    }

    public static NetworkStateManager peekInstance() {
        return instance;
    }

}
