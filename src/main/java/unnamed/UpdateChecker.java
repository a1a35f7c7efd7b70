/*
 * Schedules a recurring check on the main looper and sends reports to a list of listeners.
 * Construction posts the first check after 200 ms and immediately sends and completes one report.
 * Each check asks NetworkStats whether an update is due at the current time and, if so, passes a
 * fresh report to each listener's onUpdate. The check then reposts itself eight hours later. The
 * lifecycle report methods build a report, pass it to each listener's onPrepared, then complete
 * it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class UpdateChecker {
    private AppHost config;
    private List<UpdateListener> listeners;
    private boolean sent = false;
    /**
     * 8 * 60 * 60 * 1000 = 28,800,000 ms, eight hours, which fits in an int.
     */
    private int checkIntervalMs = 8 * 60 * 60 * 1000;

    private Handler handler;
    private Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            // Removing any pending post of this runnable first keeps a single scheduled copy, even
            // if run is called while another copy is queued.
            handler.removeCallbacks(this);

            long timeStamp = System.currentTimeMillis();
            NetworkStats networkStats = NetworkStats.forTime(config.getContext(), timeStamp);
            if (networkStats.isDue()) {
                notifyUpdate();
            }
            // Reposts whether or not an update was due.
            handler.postDelayed(this, checkIntervalMs);
        }
    };

    public UpdateChecker(AppHost config) {
        this.config = config;
        this.listeners = new ArrayList<>();
        // A default listener bound to the app context is first in the list.
        this.listeners.add(new DefaultUpdateListener(this.config.getContext()));
        this.handler = new Handler(Looper.getMainLooper());
        // The first check runs 200 ms after construction, on the main thread, not immediately.
        this.handler.postDelayed(periodicCheck, 200);
        if (!sent) {
            createReport(StringFog.decrypt(new byte[]{},
                            new byte[]{})).
                    completeTask();
            sent = true;
        }
    }

    private AdTask createClient(String path) {
        // Reuses the shared monitor when one exists, and otherwise initialises it with the app
        // context, before creating the trace for the given path.
        PerformanceMonitor reporter = PerformanceMonitor.getInstance();
        if (reporter == null) {
            reporter = PerformanceMonitor.initializeWithContext(config.getContext());
        }
        return reporter.createNetworkTrace(path);
    }

    private AdTask createReport(String type) {
        AdTask request = createClient(type);

        // Order: begin the task, add the installer package and app key parameters, then prepare;
        // callers complete the task after notifying listeners.
        request.begin();
        request.putParam(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                getInstallerPackage(config.getContext()));
        request.putParam(StringConstants2.text73, AnalyticsFacade.INSTANCE.getAppKey());
        request.prepare();
        return request;
    }

    private void dispatchPrepared(AdTask request) {
        if (listeners != null) {
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onPrepared(request);
                }
            }
        }
    }

    void notifyUpdate() {
        AdTask request = createReport(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        if (listeners != null) {
            // Listeners get onUpdate here, unlike the lifecycle reports, which use onPrepared;
            // null entries are skipped.
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onUpdate(request);
                }
            }
        }
        // Completed only after every listener has seen the request.
        request.completeTask();
    }

    public void reportStart() {
        AdTask request = createReport(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        dispatchPrepared(request);
        request.completeTask();
    }

    public void reportResume() {
        AdTask request = createReport(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        dispatchPrepared(request);
        request.completeTask();
    }

    public void reportPause() {
        AdTask request = createReport(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        dispatchPrepared(request);
        request.completeTask();
    }

    public void reportFinish() {
        AdTask request = createReport(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        if (listeners != null) {
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onPrepared(request);
                }
            }
        }
        request.completeTask();
    }

    private String getInstallerPackage(Context context) {
        String packageName = "";

        try {
            // The result is appended to an empty string, so a null installer becomes the text
            // null; any exception leaves an empty string.
            packageName += context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
        }

        return packageName;
    }
}
