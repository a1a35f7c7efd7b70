package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solitaire.blast.puzzle.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static long flowSinks() {
        return AdConfig.listeners.stream().filter(listener -> listener instanceof FlowSink).count();
    }

    /**
     * The launcher starts the native side: its initializer brings the ad core up on the bundled
     * app key (with the app's info), and a bridge it registered answers the game.
     */
    @Test
    public void launcherStartsTheNativeSideWhoseBridgeAnswersTheGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals(game.getPackageName(), AppInfo.getInstance().getPackageName());
        assertEquals(1, flowSinks());
        assertNotEquals("null", game.call("getString \"\" 0 {}"));
    }

    /** The initializer runs once: a second start registers no second bridge. */
    @Test
    public void secondStartRegistersNothingMore() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals("ok", game.call("GameHomeBridge.initialize"));
        assertEquals(1, flowSinks());
    }
}
