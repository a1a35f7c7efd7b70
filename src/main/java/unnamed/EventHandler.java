package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The network state manager's thread: events go into its queues by type (0 at once, 3 once, 2 as a
 * task) and a queue's turn comes as a message. Batches handed on for upload wait here; sending them
 * is the report upload's part.
 */
public class EventHandler extends Handler {
    private static final int FLUSH = -1;
    private final NetworkStateManager manager;
    private final List<ReportData> pending = new ArrayList<>();

    public EventHandler(NetworkStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    private void trigger(int type, JSONObject data) {
        post(() -> manager.scheduleTrigger(type, data));
    }

    public void postImmediate(JSONObject data) {
        trigger(0, data);
    }

    public void postOnce(JSONObject data) {
        trigger(3, data);
    }

    public void postTask(JSONObject data) {
        trigger(2, data);
    }

    public void postDelayed(int trackerHash, long delayMillis) {
        removeMessages(trackerHash);
        sendEmptyMessageDelayed(trackerHash, delayMillis);
    }

    public void flushQueue() {
        sendEmptyMessage(FLUSH);
    }

    public synchronized void enqueue(List<ReportData> batch) {
        pending.addAll(batch);
        Logger2.debug(PerformanceMonitor.LABEL, "reports waiting for upload: " + pending.size());
    }

    public synchronized void cancel(List<ReportData> batch) {
        pending.removeAll(batch);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == FLUSH) {
            manager.scheduleNextTracker();
        } else {
            manager.checkTrackers(message.what);
        }
    }
}
