/*
 * Routes string-keyed commands from the game to per-id ad controllers and builds the Android views
 * those controllers draw into. getBoolean answers synchronous queries and recordEvent fires
 * actions, mostly posted to the main thread. Each id is resolved by trying up to five lazily built
 * controller maps in a fixed order. A controller exists only when readCachedConfig finds a
 * non-empty config for that id and type. Views hang off the current activity: rootContainer, laid
 * over the decor view, holds the per-id layouts and the banner wrapper, while contentLayer and
 * innerLayer are added with addContentView for feed ads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告入口管理器
 */
class AdViewManager : ActivityLifecycleObserver, EventListener2 {

    /**
     * Latest activity seen by onActivityCreated or onResume. Most view-building paths reach it
     * through !! or getActivity(), so a lifecycle callback must have run before them.
     */
    private var activity: Activity? = null

    /**
     * Filled lazily by getInterstitialController, one entry per id whose config was found. Like
     * the other controller and listener maps, it is kept when the activity is destroyed.
     */
    private val interstitialControllers = mutableMapOf<Int, AdViewHolder>()

    /**
     * Outer layer attached with addContentView by createContainers. It is reused once set, so it
     * is added to the activity only once.
     */
    private var contentLayer: ViewGroup? = null

    /**
     * Layer that feed ads are handed in loadFeed. ensureContainers treats a non-null value as
     * meaning the containers are already built.
     */
    private var innerLayer: ViewGroup? = null

    /**
     * MATCH_PARENT layer on the decor view. It is the parent of every per-id layout and of
     * bannerWrapper, and is created by whichever of getOrCreateLayout or setupBannerContainer runs
     * first.
     */
    private var rootContainer: ViewGroup? = null

    /**
     * Non-null means setupBannerContainer has already run. Later calls keep the first gravity and
     * margins.
     */
    private var bannerWrapper: ViewGroup? = null

    /**
     * The 50dp-high view that AdViewHolder controllers render into. loadAd dereferences it with
     * !!, so applyBannerLayout must have built it earlier.
     */
    private var bannerView: ViewGroup? = null

    /**
     * Per-id containers under rootContainer, built by getOrCreateLayout. Clearing this map on
     * destroy makes the next activity get fresh ones.
     */
    private val layouts = mutableMapOf<Int, FrameLayout>()

    /**
     * Splash, feed and banner controllers are kept in the three maps below. They are filled the
     * same way as interstitialControllers.
     */
    private val fullScreenControllers = mutableMapOf<Int, AdFeatureController>()

    private val splashControllers = mutableMapOf<Int, AdCacheSlot>()

    private val feedControllers = mutableMapOf<Int, FeedAdController>()

    private val bannerControllers = mutableMapOf<Int, BannerAdController>()

    /**
     * Listener caches, one per role and id. Registering twice therefore hands a controller the
     * same instance.
     */
    private val clickListeners = mutableMapOf<Int, AdCallback>()

    private val closeListeners = mutableMapOf<Int, AdCallback>()

    private val adCallbacks = mutableMapOf<Int, AdEventListener>()

    private val playCallbacks = mutableMapOf<Int, AdListener3>()

    private val renderListeners = mutableMapOf<Int, AdCallback>()

    private val skipListeners = mutableMapOf<Int, AdCallback>()

    /**
     * Global banner flag written by setVisible. applyBannerLayout reads it to decide whether a
     * freshly rendered banner starts VISIBLE or INVISIBLE.
     */
    private var visible = true

    companion object {
        @JvmField
        val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val mConfigName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Used to skip banner scheduling while the activity is finishing. It needs activity to be set,
     * or !! throws.
     */
    private fun isActivityAlive(): Boolean {
        return !activity!!.isFinishing
    }

    override fun onActivityCreated(activity: Activity) {
        this.activity = activity
    }

    // The game registers the bridges after its activity is created: it is told of it when it resumes.
    override fun onResume(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    // The containers were made on this activity: the next one lays out its own.
    override fun onActivityDestroyed(activity: Activity) {
        // A destroy for some other activity is ignored, so it cannot wipe containers that are
        // still attached to the current one.
        if (activity !== this.activity) return
        rootContainer = null
        contentLayer = null
        innerLayer = null
        bannerWrapper = null
        bannerView = null
        // Only view references are dropped. Controllers and listeners survive, and
        // getOrCreateLayout rebuilds layouts under a new rootContainer.
        layouts.clear()
    }
    override fun onPause(activity: Activity) {}

    override fun putJson(json: JSONObject) {}

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 50dp at density
     * 2.75 gives 137.5 + 0.5 = 138px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Returns the cached controller, or builds one from its config. When no config exists it
     * returns null and caches nothing, so the config is read again on every later lookup for that
     * id.
     */
    private fun getInterstitialController(id: Int): AdViewHolder? {
        interstitialControllers[id]?.let { return it }
        val config = readCachedConfig(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        if (TextUtils.isEmpty(config)) return null

        val res = AdViewHolder(AppContext.context(), config)
        interstitialControllers[id] = res
        return res
    }

    /**
     * The key is a fixed prefix, then the id, "_" and the type, e.g. id 3 gives prefix + "3_" +
     * type. It locks on AdConfig's class so that readers run one at a time. It returns "" when the
     * config or key is missing, which callers read as "no controller of this type".
     */
    private fun readCachedConfig(type: String, id: Int): String {
        synchronized(AdConfig::class.java) {
            val context = AppContext.context()
            val config = JsonConfigLoader.getConfig(context)
            val key = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + "_" + type
            // optString yields "" for an absent key, and the elvis operator covers a null config.
            val json = config?.optString(key) ?: ""
            if (json.isEmpty()) {
                return ""
            }
            Logger2.info(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + "_" + type)
            return json
        }
    }

    /**
     * Synchronized on this. It returns the existing layout for id, or builds a WRAP_CONTENT
     * FrameLayout under rootContainer. It returns null only when building throws, for instance
     * when no activity is recorded yet.
     */
    @Synchronized
    private fun getOrCreateLayout(id: Int): FrameLayout? {
        val fl = layouts[id]
        if (fl != null) {
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fl)
            return fl
        }
        var layout: FrameLayout? = null
        try {
            layout = FrameLayout(getActivity())
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + layout)
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            //添加容器
            if (rootContainer == null) {
                rootContainer = FrameLayout(getActivity())
            }
            // The root is re-attached on every new layout. attachContainerToWindow removes it
            // first, so this also works the first time and moves the root to the top of the decor
            // view.
            rootContainer!!.addView(layout, lp)
            attachContainerToWindow()
            // The layout is stored only after a successful add, so a failed attempt is retried on
            // the next call.
            layouts[id] = layout
            return layout
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
        } finally {
            // The finally block also runs after the successful return. It logs which of the two
            // views is missing.
            if (rootContainer == null) {
                Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else if (layout == null) {
                Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        return null

    }

    /**
     * removeView on a view that is not a child does nothing, so the same remove-then-add serves
     * both first attach and re-attach. Re-adding places the root last, drawn above the decor
     * view's other children.
     */
    private fun attachContainerToWindow() {
        val fl1 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        try {
            val decorView = activity!!.window.decorView as ViewGroup
            decorView.removeView(rootContainer)
            decorView.addView(rootContainer, fl1)
        } catch (e: Exception) {
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Builds the banner views once per activity. Height is 50dp converted to pixels, but the
     * margins are applied as given, in pixels. Later calls return at once because bannerWrapper is
     * already set.
     */
    @Synchronized
    private fun setupBannerContainer(top: Boolean, leftMargin: Int, rightMargin: Int, topMargin: Int, bottomMargin: Int) {
        if (bannerWrapper != null) return
        Logger2.debug(
            AdConstants.TAG,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + top + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + leftMargin + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rightMargin + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + topMargin + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bottomMargin + ")"
        )
        try {

            bannerView = FrameLayout(getActivity())
            // The same 50dp height is used for bannerView inside the wrapper and for the wrapper
            // inside the root.
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(appContext, 50))

            bannerView?.setBackgroundColor(Color.TRANSPARENT)
            bannerWrapper = FrameLayout(getActivity())
            bannerWrapper!!.setBackgroundColor(Color.TRANSPARENT)
            bannerWrapper!!.addView(bannerView, lp)
            //位置

            val lpParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPx(appContext, 50)
            )
            val gravity1 = if (top) {
                Gravity.TOP
            } else {
                Gravity.BOTTOM
            }
            lpParams.leftMargin = leftMargin
            lpParams.rightMargin = rightMargin
            lpParams.topMargin = topMargin
            lpParams.bottomMargin = bottomMargin

            // For example, top=false gives BOTTOM | CENTER_HORIZONTAL, and bottomMargin then lifts
            // the banner off the bottom edge.
            lpParams.gravity = gravity1 or Gravity.CENTER_HORIZONTAL

            if (rootContainer == null) {
                rootContainer = FrameLayout(getActivity())
            }

            // Shares rootContainer with the per-id layouts made by getOrCreateLayout.
            rootContainer!!.addView(bannerWrapper, lpParams)

            val wrapperParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val decorView = getActivity().window.decorView as ViewGroup
            // The removal has its own try, so a failure there does not skip the addView below.
            try {
                decorView.removeView(rootContainer)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            decorView.addView(rootContainer, wrapperParams)
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        } finally {
            if (rootContainer == null) {
                Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                if (bannerWrapper == null) {
                    Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                if (bannerView == null) {
                    Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }

    }

    /**
     * Keys are matched ignoring case. null means "key not handled", unlike false. The handlers run
     * synchronously on the caller's thread, not through MainThread.
     */
    override fun getBoolean(key: String, id: Int, value: String?): Boolean? {

        if (key.equals(AdConstants.VISIBLE_ON, true)) {
            return setControllerVisible(id, true)
        } else if (key.equals(AdConstants.VISIBLE_OFF, true)) {
            return setControllerVisible(id, false)
        } else if (key.equals(AdConstants.LOAD_AD, true)) {
            return loadAd(id, value)
        } else if (key.equals(AdConstants.LOAD_FEED, true)) {
            return loadFeed(id, value)
        } else if (key.equals(AdConstants.SHOW_FULL_SCREEN, true)) {
            return showFullScreenAd(id, value)
        } else if (key.equals(AdConstants.LOAD_ADS, true)) {
            return loadAdWithFallback(id, value)
        } else if (key.equals(AdConstants.HAS_CONTAINER, true)) {
            return isContainerNotEmpty(id)
        }
        return null
    }

    /**
     * Only reads the map, so it never creates a layout. It is true once some child has been added
     * to that id's layout.
     */
    private fun isContainerNotEmpty(id: Int): Boolean {
        val fl = layouts[id]
        return fl != null && fl.childCount > 0
    }

    /**
     * Fire-and-forget, and unknown keys are ignored. LOAD, PRELOAD, LOAD_FULL_SCREEN and DISPATCH
     * all go through dispatchLoad. boolValue is read only for SET_VISIBLE and VISIBILITY.
     */
    override fun recordEvent(key: String, id: Int, boolValue: Boolean, value: String?) {
        when {
            key.equals(AdConstants.SHOW, true) -> {
                scheduleShowAd(id, value.orEmpty())
            }
            key.equals(AdConstants.LOAD, true) -> {
                dispatchLoad(id, value)
            }
            key.equals(AdConstants.CLOSE, true) -> {
                scheduleClose(id)
            }
            key.equals(AdConstants.PRELOAD, true) -> {
                dispatchLoad(id, value)
            }
            key.equals(AdConstants.LOAD_FULL_SCREEN, true) -> {
                dispatchLoad(id, value)
            }
            key.equals(AdConstants.SEND_PARAMS, true) -> {
                sendParams(id, value)
            }
            key.equals(AdConstants.UPDATE, true) -> {
                updateAd(id, value)
            }
            key.equals(AdConstants.SET_VISIBLE, true) -> {
                setVisible(boolValue)
            }
            key.equals(AdConstants.LAYOUT, true) -> {
                // A LAYOUT event with a null value is dropped.
                value?.let { scheduleLayoutUpdate(id, it) }
            }
            key.equals(AdConstants.RELEASE, true) -> {
                scheduleRelease(id)
            }
            key.equals(AdConstants.VISIBILITY, true) -> {
                setVisibilityAsync(id, boolValue)
            }
            key.equals(AdConstants.DISPATCH, true) -> {
                dispatchLoad(id, value)
            }
        }
    }

    /**
     * Flattens the top-level keys to strings. An empty or null input gives an empty map, and
     * malformed JSON is logged and also gives an empty map, since the constructor fails before any
     * key is read. Each key has its own try, so one bad value does not drop the rest.
     */
    private fun buildParamMap(_json: String?): MutableMap<String, String> {
        val paramsMap = HashMap<String, String>()
        if (TextUtils.isEmpty(_json)) {
            return paramsMap
        }
        try {
            val jsonObject = JSONObject(_json!!)
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val key = it.next()
                try {
                    // toString keeps nested values as JSON text. For example,
                    // {"a":1,"b":{"c":true}} gives a → "1" and b → "{\"c\":true}".
                    when (val value = jsonObject[key]) {
                        else -> {
                            paramsMap[key] = value.toString()
                        }
                    }
                } catch (_: Exception) {

                }
            }
        } catch (e: Exception) {
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        return paramsMap
    }

    /**
     * Shows or hides one id's layout on the main thread. It goes through getOrCreateLayout, so it
     * can create that layout.
     */
    private fun setVisibilityAsync(id: Int, visible: Boolean) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + visible)
        MainThread.runOnMainThread { setViewVisibility(this, id, visible) }
    }

    /**
     * The flag is written at once on the caller's thread, and only the view change is posted. A
     * later applyBannerLayout sees the new value even before the post runs.
     */
    private fun setVisible(visible: Boolean) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + visible)
        this.visible = visible
        MainThread.runOnMainThread { applyBannerVisibility(this, visible) }
    }


    /**
     * Same lazy pattern as getInterstitialController, with its own config type. A missing config
     * leaves nothing cached.
     */
    private fun getSplashController(id: Int): AdCacheSlot? {
        splashControllers[id]?.let { return it }
        val config = readCachedConfig(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        if (TextUtils.isEmpty(config)) return null
        val res = AdCacheSlot(AppContext.context(), config)
        splashControllers[id] = res
        return res
    }

    private fun getFeedController(id: Int): FeedAdController? {
        feedControllers[id]?.let { return it }
        val config = readCachedConfig(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        if (TextUtils.isEmpty(config)) return null
        val res = FeedAdController(AppContext.context(), config)
        feedControllers[id] = res
        return res
    }

    private fun getFullScreenController(id: Int): AdFeatureController? {
        fullScreenControllers[id]?.let { return it }
        val config = readCachedConfig(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        if (TextUtils.isEmpty(config)) return null
        val res = AdFeatureController(AppContext.context(), config)
        fullScreenControllers[id] = res
        return res
    }

    private fun getBannerController(id: Int): BannerAdController? {
        bannerControllers[id]?.let { return it }
        val config = readCachedConfig(StringFog.decrypt(byteArrayOf(), byteArrayOf()), id)
        if (TextUtils.isEmpty(config)) return null
        val res = BannerAdController(AppContext.context(), config)
        bannerControllers[id] = res
        return res
    }


    /**
     * Read from AppContext on each access. It is used for the dp conversions in
     * setupBannerContainer.
     */
    private val appContext: Context
        get() = AppContext.context()

    /**
     * Throws if no activity has been recorded yet. The try blocks around view building catch this.
     */
    private fun getActivity(): Activity {
        return this.activity!!
    }

    /**
     * Order decides the type: interstitial, splash, full screen, feed, then banner. The first with
     * a config wins, and an id with none does nothing. Each miss on the way re-reads the config.
     */
    private fun dispatchLoad(id: Int, value: String?) {
        if (getInterstitialController(id) != null) {
            scheduleDelayedBannerLoad(id, value)
        } else if (getSplashController(id) != null) {
            scheduleSplashLoad(id, value)
        } else if (getFullScreenController(id) != null) {
            scheduleFullScreenLoad(id, value)
        } else if (getFeedController(id) != null) {
            scheduleLoad(id, value)
        } else if (getBannerController(id) != null) {
            showBannerAsync(id, value)
        }
    }

    /**
     * Skipped while the activity is finishing. Otherwise applyBannerLayout runs on the main thread
     * after 2000 ms.
     */
    private fun scheduleDelayedBannerLoad(id: Int, value: String?) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        if (!isActivityAlive()) return
        MainThread.postDelayed({ applyBannerLayout(value, this, id) }, 2000)
    }

    private fun scheduleSplashLoad(id: Int, value: String?) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        MainThread.runOnMainThread { loadSplashListener(this, id, value) }
    }

    private fun scheduleFullScreenLoad(id: Int, value: String?) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        MainThread.runOnMainThread { setupFullScreen(this, id, value) }
    }

    private fun scheduleLoad(id: Int, value: String?) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        MainThread.runOnMainThread { loadListener(this, id, value) }
    }

    /**
     * Same finishing check as scheduleDelayedBannerLoad, but showBanner is posted without delay.
     */
    private fun showBannerAsync(id: Int, value: String?) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        if (!isActivityAlive()) return
        MainThread.runOnMainThread { showBanner(this, id, value) }
    }

    /**
     * Closing a full-screen ad is done by calling reload on its controller.
     */
    private fun scheduleClose(id: Int) {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        MainThread.runOnMainThread { closeFullScreen(this, id) }
    }

    /**
     * Only banner and interstitial controllers are released. Their getters may build a controller
     * just to release it if a config exists.
     */
    private fun scheduleRelease(id: Int) {
        MainThread.runOnMainThread { releaseAd(this, id) }
    }

    /**
     * Splash controllers receive this listener, and getCloseListener's goes to feed controllers.
     * Both create an AdEventReporter3, as getRenderListener does, but in separate maps.
     */
    private fun getClickListener(id: Int): AdCallback {
        clickListeners[id]?.let { return it }
        val res = AdEventReporter3(id)
        clickListeners[id] = res
        return res
    }

    private fun getCloseListener(id: Int): AdCallback {
        closeListeners[id]?.let { return it }
        val res = AdEventReporter3(id)
        closeListeners[id] = res
        return res
    }

    /**
     * Given to AdViewHolder controllers through setListener.
     */
    private fun getAdCallback(id: Int): AdEventListener {
        adCallbacks[id]?.let { return it }
        val res = AdEventReporter(id)
        adCallbacks[id] = res
        return res
    }

    /**
     * Given to full-screen controllers.
     */
    private fun getPlayListener(id: Int): AdListener3 {
        playCallbacks[id]?.let { return it }
        val res = AdEventReporter2(id)
        playCallbacks[id] = res
        return res
    }

    /**
     * Given to banner controllers in loadAd, showAd and showBanner.
     */
    private fun getRenderListener(id: Int): AdCallback {
        renderListeners[id]?.let { return it }
        val res = AdEventReporter3(id)
        renderListeners[id] = res
        return res
    }

    private fun getSkipListener(id: Int): AdCallback {
        skipListeners[id]?.let { return it }
        val res = AdEventReporter3(id)
        skipListeners[id] = res
        return res
    }

    private fun releaseAd(manager: AdViewManager, id: Int) {
        manager.getBannerController(id)?.release()
        manager.getInterstitialController(id)?.release()
    }

    /**
     * Only the first matching controller receives trackEvent, in the order splash, full screen,
     * feed, interstitial, banner.
     */
    private fun updateAd(id: Int, json: String?) {
        Logger2.info(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        getSplashController(id)?.let {
            it.trackEvent(buildParamMap(json))
            return
        }
        getFullScreenController(id)?.let {
            it.trackEvent(buildParamMap(json))
            return
        }
        getFeedController(id)?.let {
            it.trackEvent(buildParamMap(json))
            return
        }
        getInterstitialController(id)?.let {
            it.trackEvent(buildParamMap(json))
            return
        }
        getBannerController(id)?.let {
            it.trackEvent(buildParamMap(json))
            return
        }
    }

    /**
     * The JSON is parsed later on the main thread, so bad input fails there, not here.
     */
    @Synchronized
    private fun scheduleLayoutUpdate(id: Int, json: String) {
        MainThread.runOnMainThread { applyLayoutParams(json, this, id) }
    }

    /**
     * Returns at once once innerLayer exists. Otherwise the creation is posted through MainThread,
     * and innerLayer becomes non-null only after that has run.
     */
    @Synchronized
    private fun ensureContainers() {
        if (innerLayer != null) return
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        MainThread.runOnMainThread { createContainers(this) }
    }

    /**
     * Synchronous check. The first matching controller type decides the result, and any exception
     * yields false. The interstitial path forces the banner flag to visible, and the banner path
     * needs a layout that already exists for the id.
     */
    private fun loadAd(id: Int, json: String?): Boolean {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        try {
            getSplashController(id)?.let {
                it.registerListener(getClickListener(id))
                return it.canShow(buildParamMap(json))
            }
            getFeedController(id)?.let {
                it.registerListener(getCloseListener(id))
                return it.canShow(buildParamMap(json))
            }
            getFullScreenController(id)?.let {
                it.registerListener(getPlayListener(id))
                return it.canShow(buildParamMap(json))
            }
            getInterstitialController(id)?.let {
                setVisible(true)
                it.setListener(getAdCallback(id))
                // bannerView!! throws if applyBannerLayout has not built it yet. The catch below
                // turns that into false.
                return it.tryRenderInto(bannerView!!, buildParamMap(json))
            }
            getBannerController(id)?.let {
                val container = layouts[id]
                // The container is only looked up, never created. It must come from an earlier
                // LAYOUT, VISIBILITY, SHOW or banner load.
                if (container != null) {
                    setVisibilityAsync(id, true)
                    it.registerListener(getRenderListener(id))
                    return it.display(container, buildParamMap(json))
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        return false
    }

    /**
     * Forwards to the first controller found, splash first. Returns false when the id has no
     * config of any type.
     */
    private fun setControllerVisible(id: Int, visible: Boolean): Boolean {
        getSplashController(id)?.let { return it.report(visible) }
        getFullScreenController(id)?.let { return it.report(visible) }
        getFeedController(id)?.let { return it.report(visible) }
        getInterstitialController(id)?.let { return it.report(visible) }
        getBannerController(id)?.let { return it.report(visible) }
        return false
    }

    /**
     * Feed ads render into innerLayer. On the first call it may still be null if the posted
     * container creation has not run yet.
     */
    private fun loadFeed(id: Int, json: String?): Boolean {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        try {
            ensureContainers()
            getFeedController(id)?.let {
                it.registerListener(getCloseListener(id))
                return it.canShow(buildParamMap(json), innerLayer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        return false
    }

    /**
     * When loadAd fails, showAd is scheduled to reset, reload or reload-and-listen for that id.
     * The original result is returned unchanged.
     */
    private fun loadAdWithFallback(id: Int, json: String?): Boolean {
        val ok = loadAd(id, json)
        if (!ok) {
            scheduleShowAd(id, json.orEmpty())
        }
        return ok
    }

    /**
     * Checks only the full-screen controller type.
     */
    private fun showFullScreenAd(id: Int, json: String?): Boolean {
        Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        try {
            getFullScreenController(id)?.let {
                it.registerListener(getPlayListener(id))
                return it.canShow(buildParamMap(json))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
        return false
    }

    /**
     * json is not forwarded, because showAd takes only the id.
     */
    private fun scheduleShowAd(id: Int, json: String) {
        MainThread.runOnMainThread { showAd(this, id) }
    }

    /**
     * The order here is splash, feed, full screen, interstitial, banner, which differs from
     * updateAd's. Only the first match receives trackMetrics.
     */
    private fun sendParams(id: Int, json: String?) {
        Logger2.info(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id)
        getSplashController(id)?.let {
            it.trackMetrics(buildParamMap(json))
            return
        }
        getFeedController(id)?.let {
            it.trackMetrics(buildParamMap(json))
            return
        }
        getFullScreenController(id)?.let {
            it.trackMetrics(buildParamMap(json))
            return
        }
        getInterstitialController(id)?.let {
            it.trackMetrics(buildParamMap(json))
            return
        }
        getBannerController(id)?.let {
            it.trackMetrics(buildParamMap(json))
            return
        }
    }

    /**
     * Runs on the main thread via ensureContainers. Each call adds a new innerLayer to the
     * existing contentLayer, so the guard in ensureContainers keeps it to one.
     */
    private fun createContainers(manager: AdViewManager) {
        try {
            // 只有新建的外层容器才需要加到 Activity 上
            val isNew = manager.contentLayer == null
            if (isNew) {
                manager.contentLayer = FrameLayout(manager.getActivity())
            }
            // innerLayer is always replaced, even when contentLayer is reused.
            manager.innerLayer = FrameLayout(manager.getActivity())
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            manager.contentLayer!!.addView(manager.innerLayer, layoutParams)
            if (isNew) {
                val layoutParams2 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                manager.getActivity().addContentView(manager.contentLayer, layoutParams2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        } finally {
            if (manager.contentLayer == null) {
                Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                if (manager.innerLayer == null) {
                    Logger2.warn(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }

    }

    /**
     * Reads four ints that default to -1, and only positive values are applied. For example,
     * first=100, second=0, third=300 with the fourth absent gives x=100, y unchanged, width 300px
     * and the height kept as it was. Invalid JSON is logged and ignored.
     */
    private fun applyLayoutParams(str: String?, manager: AdViewManager, id: Int) {
        if (str != null) {
            val json = try {
                JSONObject(str)
            } catch (e: JSONException) {
                Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
                return
            }
            val x = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
            val y = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
            val wh = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
            val wy = json.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)

            // change inner layout
            val fl = manager.getOrCreateLayout(id) ?: return
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + x + " " + y + " " + wh + " " + wy)
            // These are the FrameLayout.LayoutParams set in getOrCreateLayout. They start as
            // WRAP_CONTENT, so an unset size stays -2.
            val lp = fl.layoutParams
            if (x > 0) {
                fl.x = x.toFloat()
            }
            if (y > 0) fl.y = y.toFloat()

            // 未配置宽高时沿用当前宽高
            val width = if (wh > 0) wh else lp.width
            val height = if (wy > 0) wy else lp.height

            lp.width = width
            lp.height = height

            // Reassigning layoutParams makes the view lay out again with the new size.
            fl.layoutParams = lp
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + fl.x + " " + fl.y + " " + fl.layoutParams.width + " " + fl.layoutParams.height)
        }
    }

    /**
     * Reads a nested object, passed as render params, a top flag, and four margins clamped at 0. A
     * null string gives bottom gravity, zero margins and empty params. Because
     * setupBannerContainer builds only once, placement in later calls is ignored, and only
     * rendering repeats.
     */
    private fun applyBannerLayout(str: String?, manager: AdViewManager, id: Int) {
        try {

            val jsonObject = if (str != null) JSONObject(str) else null
            val str2 = jsonObject?.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
            val top = jsonObject?.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: false
            // optInt returns 0 for a missing or non-numeric key. A null object also falls back to
            // 0.
            val x = jsonObject?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
            val x1 = jsonObject?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
            val y = jsonObject?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
            val y1 = jsonObject?.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: 0
            manager.setupBannerContainer(
                top,
                if (x < 0) 0 else x,
                if (x1 < 0) 0 else x1,
                if (y < 0) 0 else y,
                if (y1 < 0) 0 else y1
            )

            // Stops if building the container failed, since rendering needs bannerView.
            if (manager.bannerWrapper == null || manager.bannerView == null) {
                Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return
            }
            val holder = manager.getInterstitialController(id)
            holder?.let {
                // Respects the global flag, so a banner rendered while hidden stays INVISIBLE
                // until setVisible(true).
                manager.bannerView?.visibility = if (manager.visible) View.VISIBLE else View.INVISIBLE
                Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (manager.bannerView?.hashCode() ?: 0) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + manager.bannerView?.visibility)
                // Renders first, then attaches the callback.
                holder.renderInto(manager.bannerView!!, manager.buildParamMap(str2))
                holder.setListener(manager.getAdCallback(id))
            }
        } catch (e: Exception) {
            Logger2.debug(AdConstants.TAG, e.message)
            e.printStackTrace()
        }
    }

    /**
     * GONE drops the layout out of measuring, unlike the INVISIBLE used for the banner. Focus is
     * requested only when showing.
     */
    private fun setViewVisibility(manager: AdViewManager, id: Int, visible: Boolean) {
        try {
            val layout = manager.getOrCreateLayout(id) ?: return
            if (visible) {
                layout.requestFocus()
            }
            layout.visibility = if (visible) View.VISIBLE else View.GONE
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (layout.visibility == View.VISIBLE))
        } catch (e: Exception) {
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
            e.printStackTrace()
        }
    }

    /**
     * manager.visible already equals visible when posted from setVisible, unless another
     * setVisible changed it before this ran.
     */
    private fun applyBannerVisibility(manager: AdViewManager, visible: Boolean) {
        try {
            if (manager.visible) {
                manager.bannerView?.requestFocus()
            }
            manager.bannerView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (manager.bannerView?.hashCode() ?: 0) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (manager.bannerView?.visibility == View.VISIBLE))
        } catch (e: Exception) {
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Resets or reloads the first matching controller and re-registers its listener. For banners
     * it needs a container and a positive interval, shows the ad, then posts hiding of the
     * container. It stays hidden until a later VISIBILITY event or banner load shows it.
     */
    private fun showAd(manager: AdViewManager, id: Int) {
        try {
            manager.getSplashController(id)?.let {
                it.reset()
                it.registerListener(manager.getClickListener(id))
                return
            }
            manager.getFeedController(id)?.let {
                it.reset()
                it.registerListener(manager.getCloseListener(id))
                return
            }
            manager.getFullScreenController(id)?.let {
                it.reload()
                it.registerListener(manager.getPlayListener(id))
                return
            }
            manager.getInterstitialController(id)?.let {
                it.load()
                it.setListener(manager.getAdCallback(id))
                return
            }
            manager.getBannerController(id)?.let {
                val container = manager.getOrCreateLayout(id)
                // An interval of 0 or less skips the banner path entirely, though the method still
                // returns.
                val interval = AdConfig.getInt(AdConstants.INT_KEY, id, "")
                Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interval)
                if (container != null && interval > 0) {
                    it.registerListener(manager.getRenderListener(id))
                    it.show(container, interval)
                    manager.setVisibilityAsync(id, false)
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
    }

    /**
     * The getter runs twice. The second call returns the controller cached by the first, or null
     * again if no config exists.
     */
    private fun setupFullScreen(manager: AdViewManager, id: Int, value: String?) {
        try {
            manager.getFullScreenController(id)?.registerListener(manager.getPlayListener(id))

            manager.getFullScreenController(id)?.trackEvent2(manager.buildParamMap(value))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
    }

    /**
     * Registers the click listener before logEvent, so events raised during logging already have a
     * receiver.
     */
    private fun loadSplashListener(manager: AdViewManager, id: Int, value: String?) {
        try {
            manager.getSplashController(id)?.registerListener(manager.getClickListener(id))
            manager.getSplashController(id)?.logEvent(manager.buildParamMap(value))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
    }

    /**
     * Feed counterpart of loadSplashListener, using the close listener.
     */
    private fun loadListener(manager: AdViewManager, id: Int, value: String?) {
        try {
            manager.getFeedController(id)?.registerListener(manager.getCloseListener(id))
            manager.getFeedController(id)?.logEvent(manager.buildParamMap(value))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
    }

    private fun closeFullScreen(manager: AdViewManager, id: Int) {
        try {
            manager.getFullScreenController(id)?.reload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the container if needed. Needs a positive interval, then shows immediately when
     * shouldReport is true or uses displayAt with the interval otherwise. container.hashCode() is
     * 0 when the container is null, since Kotlin's nullable hashCode handles null.
     */
    private fun showBanner(manager: AdViewManager, id: Int, value: String?) {
        try {
            val jd = manager.getBannerController(id) ?: return
            val container = manager.getOrCreateLayout(id)
            val interval = AdConfig.getInt(AdConstants.INT_KEY, id, "")
            Logger2.debug(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interval + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.hashCode())
            if (container != null && interval > 0) {
                jd.registerListener(manager.getRenderListener(id))
                if (jd.shouldReport()) {
                    jd.display(container, manager.buildParamMap(value))
                } else {
                    jd.displayAt(container, interval, manager.buildParamMap(value))
                }
                // Unlike showAd's banner path, this leaves the container visible.
                manager.setVisibilityAsync(id, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(AdConstants.TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
        }
    }

}
