package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.solitaire.blast.puzzle.GameActivity;
import com.solitaire.blast.puzzle.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();

    @Before
    public void theGameListensAndIsNotHomeYet() {
        AdConfig.setEventListener(new EventListener2() {
            @Override
            public void onEvent(String key, int index, String extra) {
                reports.add(key + " " + extra);
            }
        });
        ResidentNotificationManager.INSTANCE.setHomeReached(false);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(RemoteViews views, int id) {
        return ((TextView) views.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    /** Posts a polling notification, as the time-tick receiver does once its checks pass, and returns it. */
    private Notification pollingNotification(int type) {
        NotificationHelper.INSTANCE.showNotification(app, type, NotificationChannelNames.INSTANCE.getPollingChannelId(app),
                NotificationChannelNames.INSTANCE.getPollingChannelName(app), 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(type);
    }

    /**
     * The start stops at the hidden check in ResidentNotificationManager.startIfAllowed
     * (NetworkUtils.isProxyConfigured reads System.getProperty("")), so this enters at the service
     * it starts: the class ServiceLocator3's config service names, started as startForegroundService does.
     * It polls on the last AB config the game gave, as a service the system starts again must.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void residentServiceRunsInTheForegroundAndRegistersThePollingReceiver() {
        SpUtils2.getDefault(app).putStringAsync("key_ab_str", "{\"rpush_1\":45}");
        Class<? extends Service> type = (Class<? extends Service>) ServiceLocator3.INSTANCE.getConfigService().getServiceClass();
        Service service = Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1).get();

        Notification resident = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.notification_permanent_blast, resident.contentView.getLayoutId());
        assertEquals("Program", text(resident.contentView, R.id.tv_app_name));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
        assertEquals(45 * 60 * 1000L, AbConfig.INSTANCE.getLoopPushMillis());
    }

    /** The switches are checked in order: the master switch before the game-coin switch. */
    @Test
    public void residentStartReportsTheFirstSwitchThatIsOff() {
        GameHomeBridge.INSTANCE.onAbConfigReceived(app, "{\"allpush_switch\":2}", false);
        idle(1);
        GameHomeBridge.INSTANCE.onAbConfigReceived(app, "[{\"param_key\":\"allpush_switch\",\"param_value\":1}]", false);
        idle(1);

        assertEquals(List.of("perman_failed [1]", "perman_failed [2]"), reports);
    }

    /**
     * The game may give its AB config from its own thread, which has no looper; the start still
     * runs on the main one. JUnit's default order runs this case first here, so that thread is the
     * bridge's first touch.
     */
    @Test
    public void abConfigFromAnotherThreadStartsOnTheMainThread() throws Exception {
        Thread game = new Thread(() -> GameHomeBridge.INSTANCE.onAbConfigReceived(app, "{\"allpush_switch\":2}", false));
        game.start();
        game.join();
        idle(1);

        assertEquals(List.of("perman_failed [1]"), reports);
    }

    /**
     * The polling notification, and the language fallback: without a code from the game the device's language is used;
     * a type with no text in the data gets none (not another type's).
     * The time-tick receiver stops at the hidden check in its own VPN/proxy test
     * (NetworkUtils.isProxyConfigured), so this enters at the notification it posts after it.
     */
    @Test
    @Config(qualifiers = "fr")
    public void pollingNotificationIsInTheGamesLanguageElseTheDevicesOne() {
        Notification french = pollingNotification(1002);
        GameHomeBridge.INSTANCE.setLanguageCode(app, "es");
        Notification spanish = pollingNotification(1002);

        assertEquals("Un nouveau record t'attend. Sauras-tu le battre ?", text(french.contentView, R.id.tv_description));
        assertEquals("Te espera una nueva puntuación máxima. ¿Puedes superarla?", text(spanish.contentView, R.id.tv_description));
        assertEquals("Jugar", text(spanish.bigContentView, R.id.tv_btn));
        assertEquals("", text(pollingNotification(1004).contentView, R.id.tv_description));
        assertEquals(List.of("s_rpush [1,1002]", "s_rpush [1,1002]", "s_rpush [1,1004]"), reports);
    }

    /**
     * A tap opens the launcher, which hands its intent to GameHomeBridge; the id reaches the
     * game once it has set its callback and reached home. (The notification is posted as in the test above.)
     */
    @Test
    public void tapReachesTheGameOnceHome() throws Exception {
        ActivityController<GameActivity> launcher = Robolectric.buildActivity(GameActivity.class).setup();
        pollingNotification(1003).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        launcher.newIntent(tap);
        launcher.get().call("GameHomeBridge.setCallback");
        idle(2);
        assertEquals(List.of(), clicks());
        launcher.get().call("GameHomeBridge.onGameHomeEntered");
        idle(1);
        assertEquals(List.of("game got onNotificationClick(1003)"), clicks());
    }

    private static List<String> clicks() {
        return ShadowLog.getLogsForTag("Game").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("onNotificationClick")).collect(Collectors.toList());
    }

    /** While a tap waits for home, its retries keep the resident start that the AB config queued. */
    @Test
    public void tapWaitingForHomeKeepsTheQueuedResidentStart() {
        Intent tap = shadowOf(pollingNotification(1001).contentIntent).getSavedIntent();
        GameHomeBridge.INSTANCE.onNotificationIntent(tap);
        GameHomeBridge.INSTANCE.onAbConfigReceived(app, "{\"allpush_switch\":2}", true);
        idle(2);

        assertTrue(reports.contains("perman_failed [1]"));
    }
}
