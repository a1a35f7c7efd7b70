package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.solitaire.blast.puzzle.GameActivity;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.internal.cache.t;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's bridges: JsBridge, attribution and AppBridge, BridgeEventHandler, FlowSink, EventReporter2. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static <T> T registered(Class<T> type) {
        return AdConfig.listeners.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** The game opens a store link through JsBridge, which starts an Intent for it (its action name is hidden: ""). */
    @Test
    public void storeLinkStartsItsIntent() {
        assertEquals("true", game.call("getBoolean2 ACTION_OPEN_STORE_LINK https://example.com/app 0"));

        Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/app"), started.getData());
    }

    /** An empty link is refused and starts nothing. */
    @Test
    public void emptyLinkIsRefused() {
        assertEquals("false", game.call("getBoolean2 ACTION_OPEN_URL \"\" 0"));
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    /**
     * Attribution values stored earlier go, at the next start, through SdkManager and
     * AttributionManager's worker back to the tracker and on to the attribution SDK; AppBridge then
     * answers the game with them. Nothing in the first commit calls configure (the attribution SDK's
     * callback is not there), so the test hands the values; their hidden keys are one (""), so the
     * last stored stands for all. The start stops at the performance monitor's hidden permission
     * check before ReportUploader, so the test enters there and resumes as a start does. The ad core
     * the start brought up waits for attribution to restore its remembered slots, and the restore
     * throws at its first hidden prefs key on the attribution worker, where the crash handler ends
     * the process: the test takes the core off attribution's listeners (AnalyticsFacade.addListener
     * removes one).
     */
    @Test
    public void storedAttributionReachesTheAttributionSdkAndTheGame() throws Exception {
        AnalyticsFacade.INSTANCE.addListener(SdkManager2.Companion.get(game).getCore());
        AnalyticsFacade.INSTANCE.configure("key", "campaign", "group", "set", "source", "device");

        ReportUploader.INSTANCE.uploadReport(game.getApplication());
        AnalyticsFacade.INSTANCE.resume(game.getApplication());
        for (int waited = 0; waited < 5000 && !logged("AppsFlyer", "event source"); waited += 10) {
            Thread.sleep(10);
        }

        assertTrue(logged("AppsFlyer", "event source"));
        assertEquals("source", game.call("getString versionKey 0 \"\""));
    }

    /**
     * A game revenue event goes to the attribution SDK. BridgeEventHandler's revenue branch sits
     * behind its crash-test name, which is hidden ("") like every event name and so matches first:
     * the test enters at the call that branch makes.
     */
    @Test
    public void revenueEventGoesToTheAttributionSdk() {
        AnalyticsFacade.INSTANCE.getCache("level_win").putDouble(2.5).send();

        assertTrue(logged("AppsFlyer", "event level_win"));
    }

    /** The game asks FlowSink for a bid token; the hidden cipher name can't encrypt it, so the token is empty, not the metadata. */
    @Test
    public void flowSinkAnswersTheTokenRequest() {
        assertEquals("", game.call("getString \"\" 0 {\"slot\":1}"));
    }

    /** Headers from markup that is no JSON are refused with the parse error. */
    @Test
    public void headersFromBadMetadataAreRefused() throws Exception {
        JSONObject answer = new JSONObject(new JsonResponseBuilder().buildHeadersResponse("no json"));

        assertTrue(answer.optString(JsonResponseBuilder.KEY_ERROR).contains("no"));
    }

    /**
     * A report task waits out its time to live and its callback goes back to the game. The start
     * stops at the performance monitor's hidden permission check before SdkLauncher registers
     * EventReporter2, and a game call with the hidden report name ("") crashes first in
     * BridgeEventHandler's crash-test branch: the test enters at SdkLauncher and the reporter.
     */
    @Test
    public void reportTimesOutBackToTheGame() throws Exception {
        SdkLauncher.INSTANCE.initialize(game.getApplication());
        EventReporter2 reporter = registered(EventReporter2.class);

        reporter.recordEvent("", 1, false, new JSONObject().put("", "{\"answer\":42}").toString());
        CountDownLatch posted = new CountDownLatch(1);
        t.a.a(() -> {
            posted.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));

        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertFalse(logged("Game", "{\"answer\":42}"));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(logged("Game", "game got onEvent(, 0, {\"answer\":42})"));
    }
}
