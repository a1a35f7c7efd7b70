package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.crashlytics.android.Crashlytics;
import com.solitaire.blast.puzzle.GameActivity;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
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

/** Analytics, crash capture, device ids and report, network changes, the signed report POST. */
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
     * The monitor's install report from start-up, the trace of the game going to the background
     * and a UI trace the game sends through BridgeEventHandler reach the upload queue and the
     * analytics server. The start stops inside
     * PerformanceMonitor.initializeWithContext at ServiceLocator2.verifyPermission (a permission named
     * ""): the test goes on from there as startSdk does. The lifecycle tracker keeps its day and
     * alive time under the one hidden prefs key where DeviceIdHelper keeps the device id, so it starts
     * on a device with no id stored and the activity is not resumed (the resume reads that key).
     * Uploads wait for NetworkStateManager's connectivity receiver, whose action and network
     * permission are hidden too: the test posts the queue's turn as the manager does once connected.
     */
    @Test
    public void startUpBackgroundAndGameTracesAreUploaded() throws Exception {
        BackendServer server = BackendServer.start();
        SdkInstanceCache.getDefaultInstance(app).remove(DeviceIdHelper.ID_KEY);
        assertThrows(RuntimeException.class, () -> PerformanceMonitor.initializeWithContext(app));
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        ContextHolder.init(app);
        monitor.getComponent().start();
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker(monitor, LooperTaskHandler.create()));

        Robolectric.buildActivity(Activity.class).create().start().stop();
        new BridgeEventHandler().recordEvent(AdConstants.bridgeAction, 512, false, "{\"\":\"level_trace\"}");

        NetworkStateManager manager = NetworkStateManager.peekInstance();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager.getHandler().getLooper()).idle();
        int before = server.received().size();
        Field queue = NetworkStateManager.class.getDeclaredField("accumulator");
        queue.setAccessible(true);
        Field timerQueue = NetworkStateManager.class.getDeclaredField("timerTracker");
        timerQueue.setAccessible(true);
        Method pollQueue = NetworkStateManager.class.getDeclaredMethod("getPollTracker");
        pollQueue.setAccessible(true);
        List<JSONObject> reports = new ArrayList<>();
        for (int waited = 0; waited < 5000 && !(hasTrace(reports, 112) && hasTrace(reports, 511) && hasTrace(reports, 512)); waited += 20) {
            // the queues' next turns: reports that tests run before this one left come first
            manager.getHandler().sendEmptyMessage(queue.get(manager).hashCode());
            manager.getHandler().sendEmptyMessage(timerQueue.get(manager).hashCode());
            manager.getHandler().sendEmptyMessage(pollQueue.invoke(manager).hashCode());
            Thread.sleep(20);
            reports = uploadedSince(server, before);
        }

        assertTrue("install report", hasTrace(reports, 112));
        assertTrue("background trace", hasTrace(reports, 511));
        assertTrue("game's trace", reports.stream().anyMatch(report -> report.optString("name").equals("level_trace")));
    }

    private static <T> T registered(Class<T> type) {
        return AdConfig.listeners.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** Runs the work with the app's logging on or off, the log cleared first. */
    private static void withLogging(boolean on, Runnable work) {
        boolean was = Logger2.isEnabled();
        Logger2.setEnabled(on);
        try {
            ShadowLog.clear();
            work.run();
        } finally {
            Logger2.setEnabled(was);
        }
    }

    /** The crash the game sends through BridgeEventHandler's crash action (its name is hidden: ""). */
    private static RuntimeException gameCrash() {
        Robolectric.buildActivity(GameActivity.class).setup();
        return assertThrows(RuntimeException.class, () -> registered(BridgeEventHandler.class).recordEvent("", 0, false, "crash"));
    }

    /**
     * With logging on, the crash handler the SDK installs at start makes the game's crash file
     * in its crash folder (and logs its path). uncaughtException goes on to kill the process, so the
     * test hands the crash to the handling it does first. The file stays empty: the name of the line
     * separator's system property is hidden (""), and reading it throws before the first line.
     */
    @Test
    public void crashWithLoggingOnEndsInTheCrashFile() throws Exception {
        RuntimeException crash = gameCrash();
        withLogging(true, () -> ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).handleException(crash));

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && new File(log.msg).isFile()
                && log.msg.contains("external-cache")));
    }

    /** With logging off the crash goes to Crashlytics and no crash file is written. */
    @Test
    public void crashWithLoggingOffGoesToCrashlytics() {
        RuntimeException crash = gameCrash();
        withLogging(false, () -> ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).handleException(crash));

        assertTrue(Crashlytics.getLoggedExceptions().contains(crash));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg != null && new File(log.msg).isFile()));
    }

    /**
     * On a device with no id stored, the device id is resolved off the main thread through the
     * advertising-id client, kept, and read back from then on.
     */
    @Test
    public void deviceIdComesFromTheAdvertisingIdClient() throws Exception {
        SdkInstanceCache.getDefaultInstance(app).remove(DeviceIdHelper.ID_KEY);
        CompletableFuture<String> resolved = new CompletableFuture<>();

        DeviceIdHelper.fetchDeviceId(app, resolved::complete);

        String id = resolved.get(5, TimeUnit.SECONDS);
        assertEquals(UUID.nameUUIDFromBytes(app.getPackageName().getBytes(StandardCharsets.UTF_8)).toString(), id);
        assertEquals(id, DeviceIdHelper.resolveId(app));
    }

    /** The device report that the SDK writes at its init (AdSdkManager2.init) prints the app's details. */
    @Test
    public void deviceReportPrints() {
        withLogging(true, () -> DeviceReport.writeReport(app));

        assertTrue(ShadowLog.getLogsForTag(DeviceReport.reportFileName).stream()
                .anyMatch(log -> log.msg.contains(app.getPackageName())));
    }

    /**
     * The network change manager the SDK starts tells its listeners of each connectivity change.
     * Its receiver listens for a hidden action (""), which no system broadcast carries: the test hands
     * the connectivity broadcast to the receiver it registered. Its availability check asks for a
     * permission whose name is hidden too, so every change reads as no network.
     */
    @Test
    public void connectivityChangeReachesTheListeners() {
        NetworkChangeManager.Companion.getINSTANCE().init(app);
        List<String> heard = new ArrayList<>();
        NetworkChangeManager.Companion.getINSTANCE().addListener((available, name) -> heard.add(available + " " + name));
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .map(wrapper -> wrapper.broadcastReceiver)
                .filter(candidate -> candidate.getClass().getEnclosingClass() == NetworkChangeManager.class)
                .findFirst().orElseThrow();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        String state = NetworkUtils.isNetworkAvailable(app) + " " + NetworkUtils.getConnectionTypeName(app);
        assertEquals(List.of(state, state), heard);
    }

    /**
     * The signed report POST stops at its fingerprint: DigestHex digests with an algorithm whose
     * name is hidden (""), which no provider has, so the request never leaves.
     */
    @Test
    public void signedReportStopsAtTheHiddenDigest() throws Exception {
        BackendServer server = BackendServer.start();
        int before = server.received().size();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        };

        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> ReportSender.INSTANCE.report(app, server.url() + "/report", callback));

        assertTrue(stop.getCause() instanceof NoSuchAlgorithmException);
        assertEquals(before, server.received().size());
    }
}
