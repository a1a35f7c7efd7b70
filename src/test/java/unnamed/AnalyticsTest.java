package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

/** Analytics (J13), crash capture (J15), device ids and report (J16), network changes (J17), the signed report POST (J18). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The reports of every analytics upload the server received since the given count of requests. */
    private static List<JSONObject> uploadedSince(BackendServer server, int before) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        List<BackendServer.Request> received = server.received();
        for (BackendServer.Request request : received.subList(before, received.size())) {
            if (request.path.equals("/apm")) {
                JSONArray batch = new JSONObject(request.text()).getJSONArray("reports");
                for (int i = 0; i < batch.length(); i++) {
                    reports.add(batch.getJSONObject(i));
                }
            }
        }
        return reports;
    }

    private static boolean hasTrace(List<JSONObject> reports, int code) {
        return reports.stream().anyMatch(report -> report.optInt("trace") == code && report.has("duration"));
    }

    /**
     * J13: the monitor's install report from start-up and the trace of the game going to the
     * background reach the upload queue and the analytics server. The start stops inside
     * PerformanceMonitor.initializeWithContext at ServiceLocator2.verifyPermission (a permission named
     * ""): the test goes on from there as startSdk does. The lifecycle tracker keeps its day and
     * alive time under the one hidden prefs key where DeviceIdHelper keeps the device id, so it starts
     * on a device with no id stored and the activity is not resumed (the resume reads that key).
     * Uploads wait for NetworkStateManager's connectivity receiver, whose action and network
     * permission are hidden too: the test posts the queue's turn as the manager does once connected.
     */
    @Test
    public void startUpAndBackgroundTracesAreUploaded() throws Exception {
        BackendServer server = BackendServer.start();
        SdkInstanceCache.getDefaultInstance(app).remove(DeviceIdHelper.ID_KEY);
        assertThrows(RuntimeException.class, () -> PerformanceMonitor.initializeWithContext(app));
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        ContextHolder.init(app);
        monitor.getComponent().start();
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker(monitor, LooperTaskHandler.create()));

        Robolectric.buildActivity(Activity.class).create().start().stop();

        NetworkStateManager manager = NetworkStateManager.peekInstance();
        shadowOf(manager.getHandler().getLooper()).idle();
        int before = server.received().size();
        Field queue = NetworkStateManager.class.getDeclaredField("accumulator");
        queue.setAccessible(true);
        manager.getHandler().sendEmptyMessage(queue.get(manager).hashCode());
        List<JSONObject> reports = new ArrayList<>();
        for (int waited = 0; waited < 5000 && !(hasTrace(reports, 112) && hasTrace(reports, 511)); waited += 20) {
            Thread.sleep(20);
            reports = uploadedSince(server, before);
        }

        assertTrue("install report", hasTrace(reports, 112));
        assertTrue("background trace", hasTrace(reports, 511));
    }
}
