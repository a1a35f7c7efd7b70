package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.solitaire.blast.puzzle.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game reads remote config through JsBridge, ConfigManager and AdManager, and its SDK-init
 * action is answered by ConfigSyncer. The start stops at the performance monitor's hidden permission
 * check before ConfigManager and CoreSdk are started, so the test starts them there, as a start does;
 * their session count reads a hidden key (""), where the start has already stored a text under its own
 * hidden key, so the test first clears that file.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static boolean gameGot(String text) {
        return ShadowLog.getLogsForTag("Game").stream().anyMatch(log -> log.msg.equals("game got " + text));
    }

    /**
     * With no config stored, the game's SDK init waits and the next query, finding the config missing,
     * answers it with failure; once a config is stored (and read back, as the next start does), it
     * answers the game's queries, and the SDK init with success and the server time.
     */
    @Test
    public void storedConfigAnswersTheGameAndItsSdkInit() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Application app = game.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        ConfigManager.Companion.getInstance().initialize(app);
        CoreSdk.Companion.getInstance().init(app);

        game.call("onEvent ACTION_INIT_SDK 0 \"\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gameGot("onEvent(ACTION_ON_SUCCESS, 0, )"));
        assertEquals("0", game.call("getInt ACTION_GET_INT 0 level_cap"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gameGot("onEvent(ACTION_ON_FAILED, 0, )"));

        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("config", "{\"level_cap\":7,\"bonus\":true,\"speed\":1.5,\"theme\":\"dark\"}")
                .putLong("saved_at", System.currentTimeMillis()).commit();
        RemoteConfigManager.Companion.getInstance().loadCurrentHost(app);
        assertEquals("7", game.call("getInt ACTION_GET_INT 0 level_cap"));
        assertEquals("true", game.call("getBoolean ACTION_GET_BOOLEAN 0 bonus"));
        assertEquals("1.5", game.call("getFloat ACTION_GET_FLOAT 0 speed"));
        assertEquals("dark", game.call("getString ACTION_GET_STRING 0 theme"));

        game.call("onEvent ACTION_INIT_SDK 0 \"\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gameGot("onEvent(ACTION_ON_SUCCESS, 0, )"));
        assertTrue(gameGot("onEvent(ACTION_ON_TIMESTAMP, 0, 0)"));

        // With none of the game's screens in front, the bundled config's version is read through the app's context.
        String version = game.call("getInt ACTION_GET_VERSION 0 \"\"");
        AdConfig.INSTANCE.onActivityDestroyed(game);
        assertEquals(version, game.call("getInt ACTION_GET_VERSION 0 \"\""));
    }
}
