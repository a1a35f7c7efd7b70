package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieTask;
import com.solitaire.blast.puzzle.GameActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.Lazy;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Ad slots from the game. A game call reaches AdViewManager (registered at start), which makes
 * the slot's controller from the bundled config and registers the game's listener on it. Past that,
 * every load and show of a slot stops at the network check (NetworkUtils2 asks for the system service
 * whose name is hidden, ""), then at the slot config's hidden keys (its level, its waterfall entries)
 * and at createRenderer's hidden network names. So each test enters where the code goes on after
 * them: the slot's entry loads through the adapter for its format, on the slot's own request and
 * bridge (AdPriceInfo, as AdLoadManager hands an entry on), and the slot's AdLoadManager shows it (as
 * AdLoader does past its checks); the test reads what reached the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotsTest {
    private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final AdViewManager slots = AdConfig.listeners.stream()
            .filter(bridge -> bridge instanceof AdViewManager).map(bridge -> (AdViewManager) bridge).findFirst().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game stand-in got from the program since the test began. */
    private static List<String> gameGot() {
        return ShadowLog.getLogsForTag("Game").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("game got")).collect(Collectors.toList());
    }

    /** A private member the hidden stops keep out of reach (a lazy one taken as its value). */
    private static Object member(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(owner);
        return value instanceof Lazy ? ((Lazy<?>) value).getValue() : value;
    }

    /** The slot controller AdViewManager keeps for the game's slot id (getFullScreenController etc.). */
    private Object slot(String getter, int id) throws Exception {
        Method method = AdViewManager.class.getDeclaredMethod(getter, int.class);
        method.setAccessible(true);
        return method.invoke(slots, id);
    }

    /** The slot controller's ContainerAdController (AdSlotController). */
    private static ContainerAdController controllerOf(Object slot) throws Exception {
        for (Field field : slot.getClass().getDeclaredFields()) {
            Object value = member(slot, field.getName());
            if (value instanceof ContainerAdController) return (ContainerAdController) value;
        }
        throw new AssertionError("no controller in " + slot);
    }

    /** One slot past the stops: its loader (AdLoader), its bridge, the adapter's ad. */
    private final class Slot {
        final AdLoader loader;
        final AdBridge bridge;

        Slot(Object slot) throws Exception {
            ContainerAdController controller = controllerOf(slot);
            loader = (AdLoader) member(controller, "adRequester");
            bridge = (AdBridge) member(controller, "eventListener$delegate");
        }

        /** The slot's entry for a unit loads through the adapter, and tells the slot. */
        AdPriceInfo load(BaseAdManager adapter, Vendor format, String unit, ViewGroup container, int position) throws Exception {
            AdData2 request = loader.getCache();
            TrackingEvent entry = new TrackingEvent(request.getAdUnitId(), request.getSlotId(), format, "", "", "", 1.0,
                    new JSONObject().put("", unit));
            AdPriceInfo ad = new AdPriceInfo(request, entry, adapter);
            ad.fetchToken("", game, null);
            idle();
            ad.prepare(game, container, position, bridge);
            idlePastNetworkCheck();
            return ad;
        }

        boolean show(ViewGroup container) {
            boolean shown = loader.getLoader().showAd(game, bridge, container);
            idle();
            return shown;
        }
    }

    private SdkManager2 sdk() {
        return SdkManager2.Companion.get(game);
    }

    /** Lets the main looper run; a task that stops at the hidden network check is let through, as the start does. */
    private static void idlePastNetworkCheck() {
        try {
            idle();
        } catch (NullPointerException stop) {
            assertTrue(stop.getMessage(), stop.getMessage().contains("ConnectivityManager"));
            idle();
        }
    }

    /**
     * Rewarded: the game's show (SHOW_FULL_SCREEN) registers its listener; before a load the slot has
     * nothing to show and says so; loaded and shown, shown, the reward and closed reach the game.
     */
    @Test
    public void rewardedSlotShowsAndRewards() throws Exception {
        assertFalse("with no context there is no network to load on", NetworkUtils2.INSTANCE.isNetworkAvailable(null));
        assertEquals(false, slots.getBoolean(AdConstants.SHOW_FULL_SCREEN, 2, "{}"));
        Slot slot = new Slot(slot("getFullScreenController", 2));
        assertFalse("nothing to show before a load", slot.show(null));
        slot.load(AdCacheManager.Companion.getInstance(sdk()), Vendor.COMPANION.rewarded(), "pangle-rewarded", null, -1);

        assertTrue(slot.show(null));
        assertEquals(List.of("game got onEvent(EVENT_SHOWN, 2, )", "game got onEvent(EVENT_REWARDED, 2, {\"\":\"slot2\"})",
                "game got onEvent(EVENT_HIDDEN, 2, )"), gameGot());
    }

    /**
     * App-open (splash): the game's query (LOAD_AD) registers its listener, and so does the slot's load
     * (which dispatchLoad reaches only for a slot whose config names no bar holder; with the hidden
     * type keys it takes the bar holder first). The slot's waterfall (AdLoadManager) with no entry in
     * its config tells the game the load failed; an entry goes through createRenderer, whose first
     * branch, all names hidden, is the AdMob app-open adapter: loaded, shown and closed reach the game,
     * each once.
     */
    @Test
    public void appOpenSlotLoadsThroughTheWaterfallAndShows() throws Exception {
        assertEquals(false, slots.getBoolean(AdConstants.LOAD_AD, 1, "{}"));
        Method load = AdViewManager.class.getDeclaredMethod("loadSplashListener", AdViewManager.class, int.class, String.class);
        load.setAccessible(true);
        load.invoke(slots, slots, 1, "{}");
        Slot slot = new Slot(slot("getSplashController", 1));
        AdLoadManager waterfall = slot.loader.getLoader();

        waterfall.startLoad(game, slot.bridge, 0);
        AdData2 request = slot.loader.getCache();
        waterfall.onAdPolled(new TrackingEvent(request.getAdUnitId(), request.getSlotId(), Vendor.COMPANION.splash(), "", "", "", 1.0,
                new JSONObject().put("", "admob-app-open")));
        idle();
        assertTrue(slot.show(null));

        assertEquals(List.of("game got onEvent(LOAD_FAIL, 1, )", "game got onEvent(LOADED, 1, )", "game got onEvent(SHOW, 1, )",
                "game got onEvent(CLOSE, 1, )"), gameGot());
    }

    /**
     * Interstitial (the bar holder). The game's load (LOAD) lays the bar out 2 s later and loads into it:
     * the loading dialog shows, and the load stops at the network check before the holder registers
     * the game's listener, which the test registers as the holder goes on to. The dialog's animation
     * file name is hidden (""): Lottie finds no such asset and its failure listener throws on the main
     * thread, and the dialog stays up. It can be cancelled only after 3 s; cancelled, the slot's load
     * ends as failed (AD_FAILED). The ad then loads: the slot shows it as its load asked, which stops
     * at the network check again; shown through the slot's loader, shown and closed reach the game.
     */
    @Test
    public void interstitialSlotLoadsWithItsDialogAndShows() throws Exception {
        List<Runnable> lottie = new ArrayList<>();
        LottieTask.EXECUTOR = lottie::add;
        slots.recordEvent(AdConstants.LOAD, 5, false, "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Unable to parse composition", assertThrows(IllegalStateException.class, () -> {
            lottie.forEach(Runnable::run);
            idle();
        }).getMessage());
        AdViewHolder holder = (AdViewHolder) slot("getInterstitialController", 5);
        holder.setListener((AdEventListener) slot("getAdCallback", 5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.cancel();
        assertEquals(List.of("game got onEvent(AD_FAILED, 5, )"), gameGot());

        Slot slot = new Slot(holder);
        slot.load(AdCacheManager.Companion.getInstance(sdk()), Vendor.COMPANION.interstitial(), "pangle-interstitial", null, -1);
        assertTrue(slot.show(null));
        assertEquals(List.of("game got onEvent(AD_FAILED, 5, )", "game got onEvent(AD_SHOWN, 5, )", "game got onEvent(AD_CLOSED, 5, )"),
                gameGot());
    }

    /**
     * Banner: with the hidden type keys only the game's release reaches the banner controller, so the
     * test takes it, its container and the game's listener as showBanner does; the banner shows in the
     * container, the game hides the container (VISIBILITY), and the game's release takes the banner away.
     */
    @Test
    public void bannerShowsInItsContainerAndIsReleased() throws Exception {
        BannerAdController banner = (BannerAdController) slot("getBannerController", 4);
        FrameLayout container = (FrameLayout) slot("getOrCreateLayout", 4);
        banner.registerListener((AdCallback) slot("getRenderListener", 4));
        Slot slot = new Slot(banner);
        slot.load(AdCacheManager.Companion.getInstance(sdk()), Vendor.COMPANION.banner(), "pangle-banner", container, -1);

        assertTrue(slot.show(container));
        assertEquals(1, container.getChildCount());
        slots.recordEvent(AdConstants.VISIBILITY, 4, false, "");
        assertEquals(android.view.View.GONE, container.getVisibility());
        slots.recordEvent(AdConstants.RELEASE, 4, false, "");
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("game got onEvent(LOADED, 4, )", "game got onEvent(SHOW, 4, )", "game got onEvent(CLOSE, 4, )"), gameGot());
    }

    /**
     * Native (feed): the game's show (LOAD_FEED) registers its listener and hands the slot the layer
     * AdViewManager lays out for the feed; the ad loads (LOADED) and shows in that layer (SHOW), and the
     * show then stops where MAX's native show builds its placement: it keeps a number under the hidden
     * prefs key ("") and reads the device id back from that key as text.
     */
    @Test
    public void feedSlotLoadsIntoItsLayer() throws Exception {
        assertEquals(false, slots.getBoolean(AdConstants.LOAD_FEED, 3, "{}"));
        ViewGroup layer = (ViewGroup) member(slots, "innerLayer");
        Object feed = slot("getFeedController", 3);
        assertSame(layer, member(controllerOf(feed), "adContainer"));
        Slot slot = new Slot(feed);
        slot.load(MaxAdManager.Companion.getOrCreate(sdk()), Vendor.COMPANION.nativeAd(), "max-native", layer, -1);

        assertThrows(ClassCastException.class, () -> slot.show(layer));
        assertEquals(1, layer.getChildCount());
        assertEquals(List.of("game got onEvent(LOADED, 3, )", "game got onEvent(SHOW, 3, )"), gameGot());
    }

    /**
     * AdViewManager keeps each bar holder under its own id; a layout the game sends that is no JSON
     * is let go; an activity made anew (a rotation) gets the slot's layer on its own window.
     */
    @Test
    public void slotsKeepTheirHoldersAndLayersPastABadLayoutAndANewActivity() throws Exception {
        Object holder = slot("getInterstitialController", 5);
        slot("getInterstitialController", 4);
        assertSame(holder, slot("getInterstitialController", 5));
        slots.recordEvent(AdConstants.LAYOUT, 4, false, "no json");
        idle();

        ActivityController<GameActivity> activity = Robolectric.buildActivity(GameActivity.class).setup();
        slot("getOrCreateLayout", 4);
        activity.recreate();
        assertSame(activity.get().getWindow().getDecorView(), ((ViewGroup) slot("getOrCreateLayout", 4)).getRootView());
    }
}
