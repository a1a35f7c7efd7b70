package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The network state manager's thread: events go into its queues by type (0 at once, 3 once, 2 as a
 * task) and a queue's turn comes as a message. A batch a queue hands on is recorded in the report
 * table (PageDao) and posted by the monitor's request handler; when the server takes it the backoff
 * resets and the next turn is asked for, else the reports go back to their queues and the backoff grows.
 */
public class EventHandler extends Handler {
    private static final int FLUSH = -1;
    static final int WAITING = 0;
    static final int SENT = 1;
    private final NetworkStateManager manager;
    private final List<ReportData> pending = new ArrayList<>();

    public EventHandler(NetworkStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    // The caller goes on filling the event's data on the main thread after it is handed on, so the
    // copy for this thread is taken there, once the caller's work is done.
    private void trigger(int type, JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject copy = copyOf(data);
            post(() -> manager.scheduleTrigger(type, copy));
        });
    }

    private static JSONObject copyOf(JSONObject data) {
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return data;
        }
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
        post(this::upload);
    }

    private void upload() {
        List<ReportData> batch;
        synchronized (this) {
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (batch.isEmpty()) return;
        AppHost host = PerformanceMonitor.getInstance().getComponent();
        PageDao table = PageDao.getInstance(host.getContext());
        for (ReportData data : batch) {
            data.setId(table.insertPage(data));
        }
        boolean sent = host.getRequestHandler().upload(batch);
        for (ReportData data : batch) {
            if (data.getId() > 0) {
                table.updateStatus(data.getId(), sent ? SENT : WAITING);
            }
        }
        if (sent) {
            manager.flushJobs();
            manager.flush();
        } else {
            manager.pauseJobs();
            for (ReportData data : batch) {
                manager.scheduleTrigger(data.getType(), data.getJson());
            }
        }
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
