/*
 * Loads, shows and destroys AppLovin MAX interstitial, rewarded, banner, app-open and native ads
 * through one process-wide instance, holding each ad, its listener and its view in hash maps keyed
 * by a unit string taken from the wrapper. A load call builds a bundle of identifiers and a
 * listener that keeps that bundle. It registers both in the maps and starts the MAX load. The
 * listener then writes each MaxAd's revenue and network into the bundle and forwards MAX callbacks
 * to the caller, with MAX errors translated by mapError. A show call finds the stored ad by key
 * and fails at once with an error code when it is missing or not ready. Most loads get the SDK
 * through getOrInitSdk, but showInContext uses the stored handle as it is.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * Manages AppLovin MAX ads ([MaxInterstitialAd], [MaxRewardedAd], [MaxAdView],
 * [MaxAppOpenAd] and native ads) and the listeners that forward their events.
 */
class MaxAdManager private constructor(sdkManager: SdkManager2) : BaseAdManager(sdkManager), LifecycleListener2, AdLoadListener, AdRewardCallback, AdContainerListener, AdPresenter {
    /**
     * Rewarded ads under the resolved-price key. onAttachedToContext fills this map,
     * onAttachedToActivity shows from it, the delayed retry in RewardedListener reloads from it,
     * and destroyAd removes and destroys entries.
     */
    private var rewardedAds: HashMap<String, MaxRewardedAd> = HashMap()
    /**
     * Interstitial ads stored by loadInterstitial under the resolved-price key. showInterstitial
     * reads the map by getMaxUnitId(), and InterstitialListener retries read it by the listener's
     * own adUnitId field. Show and retry find the ad only when those keys hold the same string.
     */
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = HashMap()
    /**
     * Banner views under the resolved-price key. loadBanner creates a view and starts its load
     * before anything is attached. BannerListener reads the view back here to hand it to the
     * callback and to stop its auto-refresh.
     */
    private var bannerAds: HashMap<String, MaxAdView> = HashMap()
    /**
     * App-open ads under the resolved-price key. loadAd fills the map, showAd reads it, and
     * destroyAd removes and destroys entries.
     */
    private var appOpenAds: HashMap<String, MaxAppOpenAd> = HashMap()
    /**
     * Rendered native views, set only when a NativeAdListener accepts a load. showInActivity fails
     * with AD_DISPLAY_FAILED while the entry is missing or null.
     */
    private var nativeAdViews: HashMap<String, MaxNativeAdView?> = HashMap()
    /**
     * The MaxAd most recently recorded by each BannerListener, under its adUnitId field.
     * showBanner passes it to AdTracker.buildRequestUrl. destroyAd reports a shown banner hidden
     * only when an entry exists.
     */
    private var displayedAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    /**
     * The MaxAd most recently recorded by interstitial, rewarded and app-open listeners, which all
     * write to this one map. The show methods pass the entry, possibly null, to
     * AdTracker.buildRequestUrl along with the placement value.
     */
    private var pendingAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    private var displayedAds2: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    /**
     * The native MaxAd last recorded by NativeAdListener.internalRecordAd. destroyNativeAd sets it
     * to null. showInActivity sets a placement and tracks an impression only while the entry is
     * non-null.
     */
    private var ads: HashMap<String, com.applovin.mediation.MaxAd?> = HashMap()
    private var adsByPlacement: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    /**
     * The native ad each loader currently holds. A newer accepted load destroys the previous ad
     * through the loader before replacing it. showInActivity reports revenue from this entry, and
     * destroyNativeAd destroys it.
     */
    private var loadedAds: HashMap<String, com.applovin.mediation.MaxAd> = HashMap()
    /**
     * The display callback saved by showInActivity, so that destroyNativeAd can report
     * onNativeAdHidden later. A unit that was never shown has no entry here, so its teardown
     * reports nothing.
     */
    private var callbacks: HashMap<String, AdCallback2?> = HashMap()
    /**
     * One listener per key for each format. For interstitial, rewarded and app-open ads, a new
     * load is refused while the existing listener is displaying and isWithinTimeout agrees.
     * Otherwise a fresh listener replaces the old one, which resets its once-only failure flag and
     * retry count.
     */
    private val rewardedListeners: HashMap<String, RewardedListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()
    /**
     * Native listeners by unit id. Their params bundle is the one showInActivity and
     * destroyNativeAd send to the callback, because after a load it holds the revenue and network
     * entries.
     */
    private val nativeListeners: HashMap<String, NativeAdListener> = HashMap()
    /**
     * The parent view for each native unit. showInContext stores it even when it is null, so the
     * key exists and destroyAd routes the unit to destroyNativeAd. A container passed to
     * showInActivity replaces the stored one.
     */
    private val containers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * The MaxNativeAdLoader per unit, replaced on every showInContext. It is used to destroy
     * superseded or torn-down native ads and to set a placement at display time.
     */
    private val nativeLoaders: HashMap<String, MaxNativeAdLoader?> = HashMap()
    /**
     * The native load outcome per unit. It is true after a load is accepted, false after any load
     * failure, and absent before the first result. Only false makes showInActivity fail with
     * error10007; an absent entry falls through to the view check.
     */
    private val flags: HashMap<String, Boolean> = HashMap()
    private val mediationActivityLaunched: HashMap<String, Boolean> = HashMap()
    private var interstitialRequests: ArrayList<String> = ArrayList()
    private var rewardedRequests: ArrayList<String> = ArrayList()
    private var bannerRequests: ArrayList<String> = ArrayList()
    private val adErrors: HashMap<String, Int> = HashMap()

    companion object {
        // The single SDK handle shared by every ad. initialize or getOrInitSdk sets it, whichever
        // runs first, and nothing in the class clears it.
        private var sdk: AppLovinSdk? = null
        // The lazily created manager returned by getOrCreate.
        private var instance: MaxAdManager? = null

        // Completion hook for initialization started by getOrInitSdk. It does nothing, so that
        // path reports no init result to anyone.
        private fun onInitialized(it: AppLovinSdkConfiguration) {}
        // Returns the cached SDK whenever one exists, ignoring both arguments. Otherwise it builds
        // an initialization config from a value in the wrapper's server parameters, using an empty
        // string when the value is absent. It then starts initialization and returns the handle at
        // once, without waiting for initialization to finish.
        fun getOrInitSdk(context: Context, wrapper: BiddingAdWrapper): AppLovinSdk {
            val current = sdk
            if (current != null) return current
            val serverParameters =
                wrapper.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val initConfig = AppLovinSdkInitializationConfiguration
                .builder(serverParameters ?: "", context)
                .build()
            sdk = AppLovinSdk.getInstance(context)
            sdk?.initialize(initConfig) { onInitialized(it) }
            return sdk!!
        }

        // Synchronized so that concurrent first calls construct only one manager. Later calls
        // return that instance and ignore their argument.
        @Synchronized
        fun getOrCreate(adSdkManager: SdkManager2): MaxAdManager {
            if (instance == null) {
                instance = MaxAdManager(adSdkManager)
            }
            return instance!!
        }
    }

    /**
     * Sends one revenue event built from the MaxAd's network placement, revenue and network name,
     * plus fixed type and channel values. Every caller passes a Vendor value as adUnitId, not a
     * MAX unit id. The event is called on displays and, for banners, on every refreshed load after
     * the first display.
     */
    private fun reportRevenue(ad: MaxAd, adUnitId: String) {
        val event = AdEventData()
        event.setPlacement(ad.networkPlacement).setRevenue(ad.revenue).setAdUnitId(adUnitId)
            .setAdType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setChannel(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setNetworkName(ad.networkName)
        AdReportManager.getInstance().report(event)
    }

    // Native ad helper methods
    private fun destroyNativeAd(adId: String) {
        // The ad is destroyed through the loader only when both the loaded ad and the loader
        // exist; otherwise this step is skipped silently.
        val loadedAd = loadedAds[adId]
        if (loadedAd != null) {
            val loader = nativeLoaders[adId]
            if (loader != null) {
                loader.destroy(loadedAds[adId])
            }
        }
        
        // View teardown errors are caught and printed, so the hidden callback below still runs
        // even if clearing the views throws.
        try {
            val container = containers[adId]
            if (container != null) {
                container.removeAllViews()
            }
            // The key stays with a null value, so a later destroyAd still finds the unit in
            // containers and routes it here again.
            containers[adId] = null
            
            val nativeAdView = nativeAdViews[adId]
            if (nativeAdView != null) {
                nativeAdView.removeAllViews()
            }
            // Nulling this entry makes a later showInActivity skip the placement and impression
            // step and only log an error.
            ads[adId] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        val listener = nativeListeners[adId]
        // A listener that is missing, or has no bundle, is logged and replaced by an empty Bundle,
        // so the hidden callback always receives a non-null bundle.
        var bundle = listener?.params
        if (bundle == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bundle = Bundle()
        }
        
        val callback = callbacks[adId]
        // Only units that went through showInActivity have a saved callback, so teardown of a unit
        // that was never shown reports no hidden event.
        callback?.onNativeAdHidden(bundle)
    }

    // State helper methods
    private fun showBanner(bannerView: MaxAdView?, adView: ViewGroup?) {
        if (adView != null) {
            adView.visibility = View.VISIBLE
            if (bannerView != null) {
                bannerView.visibility = View.VISIBLE
            }
            if (bannerView != null) {
                bannerView.startAutoRefresh()
            }
        }
    }
    
    /**
     * Unlike showBanner, each view is hidden under its own null check, and auto-refresh stops even
     * when the container is null.
     */
    private fun hideBanner(bannerView: MaxAdView?, adView: ViewGroup?) {
        if (adView != null) {
            adView.visibility = View.INVISIBLE
        }
        if (bannerView != null) {
            bannerView.visibility = View.INVISIBLE
        }
        if (bannerView != null) {
            bannerView.stopAutoRefresh()
        }
    }

    /**
     * Translates a MAX error into the caller's error type. The listed MaxAdapterError codes pick a
     * fixed AdError3 constant, and any other code keeps the MAX code and message. The returned
     * error always carries the original MAX code and message as well.
     */
    private fun mapError(error: MaxError): AdError3 {
        var retVal: AdError2 = AdError3(error.code, error.message)
        
        when(error.code) {
            MaxAdapterError.NO_FILL.code -> retVal = AdError3.error10002
            MaxAdapterError.UNSPECIFIED.code -> retVal = AdError3.error10014_A
            MaxAdapterError.INVALID_LOAD_STATE.code -> retVal = AdError3.error10003
            MaxAdapterError.INVALID_CONFIGURATION.code -> retVal = AdError3.error10012
            MaxAdapterError.BAD_REQUEST.code -> retVal = AdError3.error10011
            MaxAdapterError.NOT_INITIALIZED.code -> retVal = AdError3.error10006
            MaxAdapterError.AD_NOT_READY.code -> retVal = AdError3.error10013_A
            MaxAdapterError.TIMEOUT.code -> retVal = AdError3.error10007
            MaxAdapterError.NO_CONNECTION.code -> retVal = AdError3.error10008
            MaxAdapterError.SERVER_ERROR.code -> retVal = AdError3.error10009
            MaxAdapterError.INTERNAL_ERROR.code -> retVal = AdError3.error10004
            MaxAdapterError.AD_EXPIRED.code -> retVal = AdError3.error10015_A
            MaxAdapterError.AD_DISPLAY_FAILED.code -> retVal = AdError3.error10005
        }
        
        // Example: a NO_FILL error yields error10002's code and message plus the MAX NO_FILL code
        // and message. An unlisted code yields the MAX code and message in both places.
        return AdError3(retVal.errorCode, retVal.message, error.code, error.message)
    }

    /**
     * Called on focus changes through observeBanner. Gaining focus shows the banner only if the
     * container is VISIBLE. Losing focus hides it only if the container is INVISIBLE, so a GONE
     * container leaves refresh running when focus is lost.
     */
    private fun applyAutoRefresh(adView: ViewGroup, bannerView: MaxAdView?, enable: Boolean) {
        if (enable) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (adView.visibility == View.VISIBLE) {
                showBanner(bannerView, adView)
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (adView.visibility == View.INVISIBLE) {
                hideBanner(bannerView, adView)
            }
        }
    }
    
    /**
     * The close-button handler for a shown native ad. The clicked view is not used; the whole unit
     * is torn down through destroyNativeAd, which also reports the ad hidden.
     */
    private fun resetNativeSlot(adId: String, requestContainer: View?) {
        destroyNativeAd(adId)
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Records a startup trace for SDK initialization with the session limit, a fixed value, the
     * SDK tag and an extras bundle for the request's unit. The network extra is 1 from the success
     * callback and 0 when initialize throws.
     */
    private fun reportAdLoad(request: MediationConfiguration, network: Int) {
        val trace = PerformanceMonitor.getInstance().createStartupTrace(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        trace.start()
        val vod = AppInfo.getInstance()
        trace.addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vod.getSessionLimit().toString())
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .addParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), vod.getSdkTag())
            .addExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventBundleBuilder.build(request.adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .addExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), network)
            .completeTask()
        // completeTask() has handed the trace on; dispatching it again sent it twice
    }

    /**
     * Binds MAX native assets to fixed view ids (title, body, advertiser, icon, media, options,
     * call to action) inside the given layout. Any Throwable while building returns null, and
     * showInContext then reports a load failure with error10005.
     */
    private fun createNativeAdView(layoutResId: Int, context: Context): MaxNativeAdView? {
        Logger2.debug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(layoutResId))
        
        // Use AppLovin MaxNativeAdViewBinder and MaxNativeAdView classes
        var adView: MaxNativeAdView? = null
        
        try {
            // Create MaxNativeAdViewBinder
            val binder = MaxNativeAdViewBinder.Builder(layoutResId)
                .setTitleTextViewId(R.id.abc_nta_title)
                .setBodyTextViewId(R.id.abc_nta_body)
                .setAdvertiserTextViewId(R.id.abc_nta_advertiser)
                .setIconImageViewId(R.id.abc_nta_icon)
                .setMediaContentViewGroupId(R.id.abc_nta_mvcon)
                .setOptionsContentViewGroupId(R.id.abc_nta_opv)
                .setCallToActionButtonId(R.id.abc_nta_cta)
                .build()
            
            // Create MaxNativeAdView with the binder
            adView = MaxNativeAdView(binder, context)
        } catch (error: Throwable) {
            Logger2.error(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(error.localizedMessage))
            error.printStackTrace()
            adView = null
        }
        
        return adView
    }

    /**
     * Runs from the SDK's initialize completion. It records a successful trace, logs the
     * configuration and SDK version, and signals event 1 to the listener.
     */
    private fun onSdkInitialized(request: MediationConfiguration, adListener: Component.AdEventListener, config: AppLovinSdkConfiguration?) {
        reportAdLoad(request, 1)
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(config).plus(StringFog.decrypt(byteArrayOf(), byteArrayOf())).plus(getSdkVersion()))
        adListener.onEvent(1)
    }

    /**
     * Acts only on transitions. The shared BooleanRef remembers the last state applied and starts
     * false, so the first call with a visible container shows the banner. Later calls change it
     * only when visibility flips between VISIBLE and INVISIBLE or GONE; repeated layouts in the
     * same state do nothing.
     */
    private fun updateBannerVisibility(isVisible: Ref.BooleanRef, adView: ViewGroup, bannerView: MaxAdView) {
        if (!isVisible.element && adView.visibility == View.VISIBLE) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(bannerView.hashCode()))
            isVisible.element = true
            showBanner(bannerView, adView)
        } else if (isVisible.element && adView.visibility in listOf(View.INVISIBLE, View.GONE)) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()).plus(bannerView.hashCode()))
            isVisible.element = false
            hideBanner(bannerView, adView)
        }
    }

    /**
     * Load an interstitial ad.
     *
     * @param adWrapper The ad wrapper describing the ad unit.
     * @param context The calling context.
     * @param listener The listener for interstitial ad lifecycle events.
     */
    override fun loadInterstitial(adWrapper: BiddingAdWrapper, context: Context, listener: InterstitialAdListener) {
        // Every map entry for this ad uses the wrapper's resolvedPrice as its key, or an empty
        // string when that is null, so all wrappers without one share a single slot.
        val unitKey = adWrapper.resolvedPrice ?: ""

        // This bundle goes to every listener callback. The listener reads identifiers back from it
        // in its init and later adds revenue and network entries to the same object.
        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitKey)

        // Whether the feature is on decides the retry budget set below. AdTracker is initialized
        // for this key with the current SDK settings, if an SDK exists yet.
        val featureEnabled = AdTracker.isFeatureEnabled(adWrapper)
        AdTracker.init(featureEnabled, unitKey, sdk?.getSettings())

        val existingListener = interstitialListeners.get(unitKey)
        // A load is refused while the previous listener for this key reports a display and
        // isWithinTimeout agrees. The caller gets error10014_A, and the existing ad and listener
        // stay in place.
        if (existingListener != null && isWithinTimeout(unitKey, existingListener.isDisplayed())) {
            logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            listener.onInterstitialAdLoadFailed(extraInfo, AdError3.Companion.error10014_A)
            return
        }

        // The new listener replaces any earlier one for the key. Its failure flag is cleared so
        // that its first load failure reaches the caller.
        val interstitialListener = InterstitialListener(listener, extraInfo)
        interstitialListeners.put(unitKey, interstitialListener)
        interstitialListener.setFailureReported(false)
        // Up to three retries while the feature is on, none when it is off
        interstitialListener.setRetryCount(if (featureEnabled) 0 else Int.MAX_VALUE)

        // Reuses the shared SDK if present. Otherwise this starts initialization and the ad is
        // created immediately afterwards, without waiting for initialization to complete.
        val appLovinSdk = Companion.getOrInitSdk(context, adWrapper)

        // A new MaxInterstitialAd is created for each load. The listener is attached before
        // loadAd, so the load's callbacks reach it.
        val ad = MaxInterstitialAd(unitKey, appLovinSdk, context)

        interstitialAds.put(unitKey, ad)
        ad.setListener(interstitialListener)

        interstitialListener.log(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString())
        ad.loadAd()
    }

    /**
     * Show a banner ad.
     *
     * @param adWrapper The ad wrapper with ad unit ID and server-side parameters.
     * @param activity The activity context.
     * @param callback The banner ad event callback.
     * @param group The container view group for the banner ad.
     */
    override fun showBanner(adWrapper: BiddingAdWrapper, activity: Activity, callback: BannerCallback, group: ViewGroup?) {
        // Banner shows find the view with the same resolvedPrice key that loadBanner used. A
        // missing view is reported through the banner listener's bundle.
        val unitKey = adWrapper.resolvedPrice ?: ""
        var placement = ""
        val adUnitId = adWrapper.adUnitId ?: ""

        val ad = bannerAds.get(unitKey)
        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), unitKey)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(group?.hashCode() ?: 0)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(group?.visibility)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(ad?.hashCode()).toString())

        if (ad != null) {
            // A non-empty placement from the server parameters is combined by AdTracker with the
            // banner's last recorded MaxAd, possibly null, before it is set on the view. An empty
            // or missing value leaves the view's placement untouched.
            val serverPlacement = ServerParamsReader.ServerParamHelper.getServerParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.serverParameters)
            if (serverPlacement != null) {
                placement = serverPlacement
            }
            if (placement.length > 0) {
                val builtPlacement = AdTracker.buildRequestUrl(displayedAds.get(unitKey), placement, activity)
                ad.setPlacement(builtPlacement)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + builtPlacement + ")")
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            // This BooleanRef is captured by every later layout callback for this group, which
            // lets updateBannerVisibility tell transitions from repeats.
            val ref = Ref.BooleanRef()
            if (group != null) {
                // Registers the layout callback and the focus callback for this unit. destroyAd
                // calls releaseBannerObservers to drop them before destroying the view.
                observeBanner(unitKey, ad, { updateBannerVisibility(ref, group, ad) }, { hasFocus -> applyAutoRefresh(group, ad, hasFocus) })

                // Make sure to remove a banner from its previous parent before adding it again
                try {
                    // The banner is removed from this group and from any other parent first,
                    // because addView throws for a view that still has a parent. A failure here is
                    // only logged.
                    group.removeView(ad)
                    if (ad.parent != null) {
                        (ad.parent as ViewGroup).removeView(ad)
                    }
                } catch (e: Exception) {
                    logInfo(LogBuilder3.begin('[', adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
                }

                group.addView(ad)
                // 0 is View.VISIBLE. The banner starts refreshing only when the container is
                // visible; otherwise it is hidden with refresh stopped until a layout or focus
                // change shows it.
                if (group.visibility == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBanner(ad, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(ad, group)
                }
            } else {
                // Without a group the loaded banner is left detached, and no callback fires.
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            // No banner has been loaded for this unit: report the failure to the callback
            val reportMissingBanner = {
                logInfo(LogBuilder3.begin('[').append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                val bannerListener = bannerListeners.get(unitKey) as BannerListener?
                val listenerBundle = bannerListener?.bundle ?: Bundle()
                if (listenerBundle.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitKey
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                callback.onAdViewAdDisplayFailed(listenerBundle, AdError3.Companion.error10001)
            }
            reportMissingBanner()
        }
    }

    /**
     * Load a rewarded ad.
     *
     * @param adWrapper The ad wrapper describing the ad unit.
     * @param context The calling context.
     * @param listener The listener for rewarded ad lifecycle events.
     */
    override fun onAttachedToContext(adWrapper: BiddingAdWrapper, context: Context, listener: RewardedAdListener) {
        // Loads a rewarded ad following the same steps as loadInterstitial: the same key, bundle,
        // refusal rule, failure flag and retry budget, but with a RewardedListener and the MAX
        // rewarded ad for the unit.
        val unitKey = adWrapper.resolvedPrice ?: ""

        val extraInfo = Bundle()
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adUnitId)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adWrapper.adFormat)
        extraInfo.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), unitKey)

        val featureEnabled = AdTracker.isFeatureEnabled(adWrapper)
        AdTracker.init(featureEnabled, unitKey, sdk?.getSettings())

        val existingListener = rewardedListeners.get(unitKey)
        if (existingListener != null && isWithinTimeout(unitKey, existingListener.isDisplayed())) {
            logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            // A refused load is a load failure
            listener.onRewardedAdFailedToLoad(extraInfo, AdError3.Companion.error10014_A)
            return
        }

        // The new listener replaces any earlier one for the key, so only the latest load's caller
        // receives events.
        val rewardedListener = RewardedListener(listener, extraInfo)
        rewardedListeners.put(unitKey, rewardedListener)
        rewardedListener.loadFailed = false
        // Up to three retries while the feature is on, none when it is off
        rewardedListener.retryCount = if (featureEnabled) 0 else Int.MAX_VALUE

        // getOrInitSdk supplies the SDK, starting initialization when none exists, before the
        // rewarded ad is obtained for this key.
        val rewardedAd = MaxRewardedAd.getInstance(unitKey, Companion.getOrInitSdk(context, adWrapper), context)

        rewardedAds.put(unitKey, rewardedAd)

        // The listener is attached before loadAd so that the load's callbacks reach it.
        rewardedAd?.setListener(rewardedListener)

        rewardedListener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + " " + hashCode())
        rewardedAd?.loadAd()
    }

    /**
     * Finds the interstitial by getMaxUnitId(). Only an ad that exists and reports ready is shown.
     * Otherwise the caller gets error10013_A with the listener's bundle, or an empty bundle, which
     * is logged.
     */
    override fun showInterstitial(wrapper: BiddingAdWrapper, activity: Activity, listener: InterstitialAdListener) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        val adUnitId = wrapper.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), maxUnitId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val interstitialAd = interstitialAds[maxUnitId]
        if (interstitialAd == null || !interstitialAd.isReady()) {
            logInfo(LogBuilder3.begin('[', adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val interstitialListener = interstitialListeners[maxUnitId]
            var bundle = interstitialListener?.getBundle()
            if (bundle == null) {
                bundle = Bundle()
            }
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), maxUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            listener.onInterstitialAdShowFailed(bundle, AdError3.Companion.error10013_A)
            return
        }
        val serverParamHelper = ServerParamHelper
        val paramKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val serverParameters = wrapper.serverParameters
        // A non-empty value from the server parameters is combined by AdTracker with the last
        // MaxAd recorded for this key and passed to showAd as the placement. An empty or missing
        // value shows with the activity alone.
        val value = serverParamHelper.getString(paramKey, serverParameters)
        val flag =
        if (value != null) value else ""
        if (flag.isNotEmpty() ?: false) {
            val adParams = AdTracker.buildRequestUrl(pendingAds[maxUnitId], flag, activity)
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${adParams},$activity)")
            interstitialAd.showAd(adParams, activity)
        } else {
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${activity})")
            interstitialAd.showAd(activity)
        }
    }

    /**
     * Shows a native ad loaded by showInContext. Checks run in this order: a failed last load
     * fails with error10007, then a missing native view or container fails with AD_DISPLAY_FAILED.
     * Only after all checks pass is the callback saved, the view attached and the display
     * reported.
     */
    override fun showInActivity(wrapper: BiddingAdWrapper, activity: Activity, callback: AdCallback2, container: ViewGroup?) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        var extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getProjectId())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getScene())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxUnitId)
        // Only an explicit false stops the show here. A unit with no recorded result passes this
        // check and is then judged by whether a native view exists.
        if (flags[maxUnitId] == false) {
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${AdError3.Companion.error10007.getMessage()}")
            callback.onNativeAdDisplayFailed(extras, AdError3.Companion.error10007)
            return
        }
        val maxNativeAdView = nativeAdViews[maxUnitId]
        if (maxNativeAdView == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extras, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }
        // A container passed in replaces the one stored when the ad was requested
        if (container != null) {
            containers[maxUnitId] = container
        }
        val viewGroup = containers[maxUnitId]
        if (viewGroup == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdDisplayFailed(extras, AdError3(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }
        // Saved before the view is attached, so that a close click or destroyAd can report
        // onNativeAdHidden to this callback.
        callbacks[maxUnitId] = callback
        // The close button, if the layout has one, tears the whole unit down through
        // resetNativeSlot.
        val button = maxNativeAdView.findViewById<Button>(com.bytedance.sdk.openadsdk.core.cache.R.id.abc_nta_close)
        if (button != null) {
            button.setOnClickListener(View.OnClickListener { view -> resetNativeSlot(maxUnitId, view) })
        }
        try {
            // The container is emptied and the view is detached from any old parent, so the
            // addView below does not throw. Errors here are printed and the view is still added.
            viewGroup.removeAllViews()
            if (maxNativeAdView.getParent() != null) {
                (maxNativeAdView.getParent() as ViewGroup).removeView(maxNativeAdView)
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        viewGroup.addView(maxNativeAdView)

        val nativeListener = nativeListeners[maxUnitId]
        // After a load, the listener's params hold the revenue and network entries, so they
        // replace the locally built extras for the displayed callback.
        val nativeListenerCallbackBundle = nativeListener?.params
        if (nativeListenerCallbackBundle != null) {
            extras = nativeListenerCallbackBundle
        }
        callback.onNativeAdDisplayed(extras)
        // Revenue is reported from the ad in loadedAds, tagged with the native Vendor value, and
        // is skipped when no ad is held.
        val ad = loadedAds[maxUnitId]
        if (ad != null) {
            reportRevenue(ad, Vendor.nativeAd().value)
        }
        logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${viewGroup.getVisibility()}")
        // The placement and impression step needs the entry that internalRecordAd sets. After
        // destroyNativeAd has nulled it, the display is still reported but this step only logs an
        // error.
        val ad2 = ads[maxUnitId]
        if (ad2 != null) {
            val serverParamHelper = ServerParamHelper
            val paramKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val serverParameters = wrapper.serverParameters
            val value = serverParamHelper.getString(paramKey, serverParameters)
            val flag: String =
            if (value != null) value else ""
            val placement = AdTracker.buildRequestUrl(ad2, flag, activity)
            val nativeAdLoader = nativeLoaders[maxUnitId]
            if (nativeAdLoader != null) {
                nativeAdLoader.setPlacement(placement)
            }
            // A display tracks an impression
            AdTracker.trackImpression(ad2, wrapper.adUnitId)
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${placement}")
            return
        }
        logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Starts a native load. It stores the container, creates a loader and a listener for the unit,
     * and loads into a view built from the layout id passed as layoutType. The loader uses the SDK
     * handle stored in the companion, without calling getOrInitSdk.
     */
    override fun showInContext(wrapper: BiddingAdWrapper, context: Context, container: ViewGroup?, layoutType: Int, callback2: AdCallback2) {
        val maxUnitId = wrapper.getMaxUnitId() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.getProjectId())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxUnitId)
        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), maxUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(container).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(layoutType).toString())
        // Stored even when null, because showInActivity can supply the container later.
        containers[maxUnitId] = container
        val nativeAdLoader = MaxNativeAdLoader(maxUnitId, sdk, context)
        nativeLoaders[maxUnitId] = nativeAdLoader
        // Each call replaces the unit's listener and loader. The listener's flags are cleared so
        // that it accepts exactly one load and reports one failure.
        val nativeListener = NativeAdListener(callback2, extras)
        nativeListeners[maxUnitId] = nativeListener
        nativeListener.failed = false
        nativeListener.loaded = false
        nativeAdLoader.setNativeAdListener(nativeListener)
        // The load is started only if the view was built. Otherwise the caller hears a load
        // failure at once, and flags is left unchanged.
        val adView = createNativeAdView(layoutType, context)
        if (adView != null) {
            nativeAdLoader.loadAd(adView)
        } else {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback2.onNativeAdLoadFailed(extras, AdError3.Companion.error10005)
        }
    }

    /**
     * Creates a banner view and starts loading it immediately; the view stays detached until
     * showBanner attaches it. Keys follow resolvedPrice as in the other loads, but banners have no
     * refusal check and no retry.
     */
    override fun loadBanner(nativeIs: BiddingAdWrapper, context: Context, callback: BannerCallback) {
        val placement = nativeIs.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adFormat)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement)
        }
        // The new listener replaces any earlier one for the key. Its failure flag is cleared, so
        // its first failure is reported.
        val bannerCallback = BannerListener(callback, extras)
        bannerListeners[placement] = bannerCallback
        bannerCallback.loadFailed = false

        val sdkInstance = getOrInitSdk(context, nativeIs)
        val bannerAd = MaxAdView(placement, sdkInstance, context)
        // AdTracker configures the view for this key before the load starts, depending on whether
        // the feature is enabled.
        AdTracker.setupBanner(AdTracker.isFeatureEnabled(nativeIs), placement, bannerAd)
        bannerAds[placement] = bannerAd

        val res = context.resources
        // The height comes from the banner_height dimension in pixels, or 0 when the context has
        // no resources. The width matches the parent.
        val verticalPadding = res?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
        bannerAd.setListener(bannerCallback)
        bannerAd.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            verticalPadding
        )
        bannerCallback.log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$context")
        bannerAd.loadAd()
    }

    override fun initialize(
        nativeIs: MediationConfiguration,
        context: Context?,
        callback: Component.AdEventListener
    ) {
        // If an SDK exists and is initialized, success is reported at once through onInitResult(1)
        // and the arguments are ignored.
        if (sdk != null && sdk!!.isInitialized) {
            callback.onInitResult(1)
            return
        }
        // Prefers the given context's application context and falls back to getContext() when the
        // context is null.
        val application = if (context != null) context.applicationContext else getContext()
        val sdkKey = nativeIs.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        // Without an SDK key from the server parameters, initialization does not start and
        // onInitResult(0) is reported.
        if (sdkKey.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInitResult(0)
            return
        }
        try {
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$sdkKey]")

            // Records a timestamp for the unit before initialization starts.
            TimestampStore.getInstance().recordTime(nativeIs.getAdUnitId(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val config = AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
                .setMediationProvider(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .build()
            // The SDK handle is stored before initialize runs, so calls made during initialization
            // see it through getOrInitSdk.
            sdk = AppLovinSdk.getInstance(application)
            // The user identifier and verbose logging are set on the SDK's settings before
            // initialize is called.
            sdk?.settings?.userIdentifier = DeviceIdHelper.getDeviceId(application)
            sdk?.settings?.setVerboseLogging(Logger2.isEnabled())
            // Success is reported later from the completion callback through onSdkInitialized, not
            // from this method.
            sdk?.initialize(config) { sdkConfig ->
                onSdkInitialized(
                    nativeIs,
                    callback,
                    sdkConfig
                )
            }
        } catch (err: Throwable) {
            // Only exceptions thrown while setting up reach here. They record a failed trace and
            // report onInitResult(0).
            logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${err.message}")
            reportAdLoad(nativeIs, 0)
            callback.onInitResult(0)
        }
    }

    override fun loadAd(
        nativeIs: BiddingAdWrapper,
        context: Context,
        listener: AdRequestListener
    ) {
        // App-open ads are keyed by resolvedPrice like the other formats, and the extras bundle is
        // built the same way.
        val placement = nativeIs.resolvedPrice ?: ""
        val extras = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.adFormat)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement)
        }
        val existingListener = appOpenListeners[placement]
        // A load is refused while the previous listener for this key is showing and
        // isWithinTimeout agrees. The caller gets error10013_A.
        if (existingListener != null && this.isWithinTimeout(placement, existingListener.isShowing())) {
            val errorLog = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
            this.logError(errorLog)
            listener.onLoadFailed(extras, AdError3.error10013_A)
            return
        }
        // The new listener replaces the old one and clears its failure flag, so this load's first
        // failure is reported.
        val appOpenListener = AppOpenListener(listener, extras)
        appOpenListeners[placement] = appOpenListener
        appOpenListener.setLoadFailed(false)

        val logMassage = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(context)
            .toString()
        appOpenListener.log(logMassage)

        val sdkInstance = getOrInitSdk(context, nativeIs)
        // Failures while creating or loading the ad are only printed; the listener gets no
        // load-failed call in that case.
        runCatching {
            val appOpenAd = MaxAppOpenAd(placement, sdkInstance)
            appOpenAds[placement] = appOpenAd
            appOpenAd.setListener(appOpenListener)
            appOpenAd.loadAd()
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Shows an app-open ad by resolvedPrice. A missing or unready ad fails with error10014_A,
     * using the listener's bundle or an empty one.
     */
    override fun showAd(nativeIs: BiddingAdWrapper, activity: Activity, listener: AdRequestListener) {
        val placement = nativeIs.resolvedPrice ?: ""
        val unit = nativeIs.getAdUnitId() ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', unit), placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .toString()
        )
        val appOpenAd = appOpenAds[placement]
        // The comparison with true covers both a missing ad and one that is not ready.
        if (appOpenAd?.isReady == true) {
            // A non-empty value from the server parameters is combined by AdTracker with the last
            // MaxAd recorded for this key. An empty or missing value shows with no placement.
            val adj = ServerParamsReader.ServerParamHelper.readString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), nativeIs.serverParameters) ?: ""
            if (adj.isNotEmpty()) {
                val adjustedUrlString = AdTracker.buildRequestUrl(pendingAds[placement], adj, activity)
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adjustedUrlString)")
                appOpenAd.showAd(adjustedUrlString)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                appOpenAd.showAd()
            }
        } else {
            logInfo(LogBuilder3.begin('[', unit).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val appOpenListener = appOpenListeners[placement]
            val rewardData = appOpenListener?.getExtras() ?: Bundle()
            if (rewardData.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), placement)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            listener.onShowFailed(rewardData, AdError3.error10014_A)
        }
    }

    /**
     * Shows a rewarded ad stored by onAttachedToContext under the same resolvedPrice key. Only an
     * ad that exists and reports ready is shown.
     */
    override fun onAttachedToActivity(
        wrapper: BiddingAdWrapper,
        activity: Activity,
        rewardedListener: RewardedAdListener
    ) {
        val priceKey = wrapper.getResolvedPrice() ?: ""
        val adUnitId = wrapper.getAdUnitId() ?: ""
        logInfo(DecryptedAppender.appendDecrypted(
            byteArrayOf(), byteArrayOf(), LogBuilder3.begin('[', adUnitId), priceKey).
            append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).
            toString())
        val rewardedAd = rewardedAds.get(priceKey)
        if (rewardedAd != null && rewardedAd.isReady) {
            // A missing placement value becomes an empty string, and the ad is then shown with the
            // activity alone.
            var placementId =
                ServerParamHelper.readParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.serverParameters)
            if (placementId == null) {
                placementId = ""
            }
            if (placementId.length > 0)
             {

                // AdTracker combines the placement value with the last MaxAd recorded for this
                // key, which may be null.
                var pendingAd = AdTracker.buildRequestUrl(pendingAds.get(priceKey), placementId, activity)
                logInfo(LogBuilder3.begin('[', adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(pendingAd)
                    .append(',')
                    .append(activity)
                    .append(')').toString())
                rewardedAd.showAd(pendingAd, activity)
            } else {
                logInfo(LogBuilder3.begin('[', adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(activity)
                    .append(')').toString())
                rewardedAd.showAd(activity)
            }
        } else {
            // Ad not ready: report the failure with the bundle kept by the rewarded listener
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val listener = rewardedListeners.get(priceKey)
            // Uses the rewarded listener's bundle when one exists, and an empty Bundle otherwise,
            // which is then logged.
            val bundle = listener?.extras ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    StringBuilder(), priceKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            }
            // No ready ad is a show failure
            rewardedListener.onRewardedAdFailedToShow(bundle, AdError3.Companion.error10013_A)
        }
    }

    /**
     * Checks the maps in a fixed order and handles only the first that holds the key, so a key in
     * more than one map tears down only the earlier one. Native units are found through
     * containers.
     */
    override fun destroyAd(adUnitId: String) {
        logInfo(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ) + adUnitId)
        // Each destroyed ad leaves its map, app-open ads included
        if (rewardedAds.containsKey(adUnitId)) {
            val ad = rewardedAds.remove(adUnitId)
            if (ad != null) {
                ad.destroy()
            }
        } else if (interstitialAds.containsKey(adUnitId)) {
            val ad = interstitialAds.remove(adUnitId)
            if (ad != null) {
                ad.destroy()
            }
        } else if (appOpenAds.containsKey(adUnitId)) {
            appOpenAds.remove(adUnitId)?.destroy()
        } else if (containers.containsKey(adUnitId)) {
            // Native teardown also reports onNativeAdHidden to the callback saved by
            // showInActivity.
            destroyNativeAd(adUnitId)
        } else if (bannerAds.containsKey(adUnitId)) {
            // The layout and focus callbacks registered by showBanner are released before the view
            // is destroyed.
            releaseBannerObservers(adUnitId)
            val ad = bannerAds.remove(adUnitId)
            val parent = ad?.parent
            // A banner not shown yet (no parent) is destroyed too; a shown one is also taken off and reported hidden
            if (parent == null) ad?.destroy()
            if (parent != null) {
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                ad?.stopAutoRefresh()
                ad?.destroy()
                (parent as ViewGroup).removeView(ad)
                // The hidden report needs a MaxAd recorded by the banner listener, so a banner
                // that never loaded is removed without a report.
                val maxAd = displayedAds.get(adUnitId)
                if (maxAd != null) {
                    val listener = bannerListeners.get(adUnitId)
                    if (listener != null) {
                        listener.onAdHidden(maxAd)
                    }
                }
            }
        }
    }

    /**
     * Does nothing.
     */
    override fun onCreated(adUnitId: AdEvent, viewGroup: Bundle) {
    }

    /**
     * Returns the AppLovin SDK version constant; initialization includes it in its log.
     */
    fun getSdkVersion(): String {
        val str = AppLovinSdk.VERSION
        return str
    }

    /**
     * Does nothing.
     */
    override fun handleAdEvent(event: AdEvent) {

    }

    /**
     * Does nothing.
     */
    override fun reportBidLoss(event: AdEvent, bundle: Bundle) {

    }


    /**
     * Does nothing.
     */
    override fun onReady(event: AdEvent) {

    }

    /**
     * Does nothing.
     */
    override fun notifyBannerLoss(event: AdEvent, bundle: Bundle) {
    }

    /**
     * Forwards one banner view's MAX events to a BannerCallback. The first load is reported as
     * loaded. Once the first display has been seen, each later load, such as an auto-refresh, is
     * reported as a display with revenue and impression. The initialLoad flag switches at the
     * first onAdDisplayed.
     */
    inner class BannerListener(
        private val callback: BannerCallback,
        val bundle: Bundle
    ) : MaxAdViewAdListener {
        /**
         * Set once the first load failure is reported. Later failures are only logged.
         */
        var loadFailed = false
        private var placement: String = ""
        private var logTag: String = ""
        private var adUnitId: String = ""
        /**
         * True until the first onAdDisplayed; it decides whether onAdLoaded reports a load or a
         * display.
         */
        private var initialLoad = true

        /**
         * Reads three identifiers from the bundle and adds an entry derived from adUnitId through
         * StringEncoder. This changes the caller's bundle in place.
         */
        init {
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bundle.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringEncoder.getMapping(adUnitId)
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            if (initialLoad) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                recordAd(ad)
                // Auto-refresh stops after the first load and restarts only when showBanner makes
                // the banner visible.
                bannerAds[adUnitId]?.stopAutoRefresh()

                // If destroyAd has removed the view meanwhile, the load is reported as failed with
                // error10001 instead.
                bannerAds[adUnitId]?.let { adView ->
                    callback.onAdViewAdLoaded(adView, bundle)
                } ?: reportMissingBanner(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                // After the first display, each further load is handled as a new impression.
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                handleDisplayed(ad)
            }
        }

        /**
         * Acts only on the first display. Later displays of refreshed content are reported from
         * onAdLoaded, so each refresh is counted once.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            if (initialLoad) {
                initialLoad = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                handleDisplayed(ad)
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            // Records the ad first, so the hidden callback's bundle holds this ad's revenue and
            // network.
            recordAd(ad)
            callback.onAdViewAdHidden(bundle)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onAdViewAdCollapsed(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            // Only the first failure reaches the callback, and this listener has no retry.
            if (!loadFailed) {
                val adError = mapError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                callback.onAdViewAdLoadFailed(bundle, adError)
                loadFailed = true
            }
        }

        /**
         * Display failures are reported every time, unlike load failures.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adError = mapError(error)
            callback.onAdViewAdDisplayFailed(bundle, adError)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            // The bundle is updated with the clicked ad before the click is reported and tracked.
            recordAd(ad)
            callback.onAdViewAdClicked(bundle)
            placement?.let {
                // A click tracks a click
                AdTracker.trackClick(ad, it)
            }
        }

        override fun onAdExpanded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onAdViewAdExpanded(ad)
        }

        // The banner loaded with no view left for it (destroyed meanwhile): its load is reported failed
        private fun reportMissingBanner(message: String) {
            log(message)
            callback.onAdViewAdLoadFailed(bundle, AdError3.error10001)
        }

        /**
         * recordAd runs first, so the bundle sent to onAdViewAdDisplayed already holds this ad's
         * revenue and network. Revenue is reported with the banner Vendor value.
         */
        private fun handleDisplayed(ad: MaxAd) {
            recordAd(ad)
            reportRevenue(ad, Vendor.COMPANION.getVendorB().value)
            callback.onAdViewAdDisplayed(bundle)
            // A display tracks an impression
            AdTracker.trackImpression(ad, placement)
        }

        /**
         * Stores the ad for showBanner and destroyAd and logs its network. It writes revenue,
         * revenue times 1000 (0.0015 becomes 1.5), network placement, normalized network and raw
         * network name into the shared bundle, with missing strings stored as empty strings.
         */
        fun recordAd(ad: MaxAd) {
            displayedAds.put(adUnitId, ad)
            val networkName = ad.networkName
            val networkPlacementName = ad.networkPlacement
            val value = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.Log2.logInfo(
                "【" + placement +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + value
            )
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            bundle.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue * 1000
            )
            bundle.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkPlacementName ?: ""
            )
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        /**
         * Prefixes every message with the log tag, placement, banner vendor and unit id.
         */
        fun log(message: String) {
            logInfo(
                "[" + logTag +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Vendor.COMPANION.getVendorB() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

    /**
     * Forwards MAX interstitial events to an InterstitialAdListener using one shared bundle. It
     * reports a load failure once and keeps retrying on a backoff while its budget lasts. The
     * displayed flag feeds the refusal check in loadInterstitial. Every event first records the ad
     * so that the bundle carries its revenue and network.
     */
    inner class InterstitialListener(private val listener: InterstitialAdListener, private val bundle: Bundle) : MaxAdListener {
        private var placement: String = ""
        private var logTag = ""
        private var adUnitId = ""
        /**
         * Retries made so far. loadInterstitial sets it to 0 to allow three retries, or to
         * Int.MAX_VALUE to allow none.
         */
        private var retryCount = 0
        /**
         * True between onAdDisplayed and onAdHidden or a display failure; loadInterstitial reads
         * it to refuse a new load.
         */
        private var displayed = false
        /**
         * Once true, later load failures are not reported again and a late successful load is not
         * reported either.
         */
        private var failureReported = false
        init {
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Adds an entry derived from adUnitId through StringEncoder, changing the caller's
            // bundle in place.
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringEncoder.getMapping(adUnitId))
        }
        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            // A retry that loads after the failure was reported is not reported as loaded as well
            if (failureReported) return
            listener.onInterstitialAdLoaded(bundle)
        }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            // Only the first failure is reported, while a retry is considered on every failure.
            if (!failureReported) {
                val mapped = mapError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + mapped)
                listener.onInterstitialAdLoadFailed(bundle, mapped)
                failureReported = true
            }
            // Retries loading with exponential backoff, up to maxRetries times.
            val maxRetries = 3
            val count = retryCount
            if (count < maxRetries) {
                retryCount = count + 1
                // A count of 0, 1 or 2 gives a delay of 2000, 4000 or 8000 ms. The count is never
                // reset on success, so a listener retries at most three times over its whole life.
                val delayMillis = (2.0.pow(count.toDouble()) * 2 * 1000).toLong()
                MainThread.postDelayed({
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delayMillis + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // The ad is looked up again when the delay ends, so an ad that destroyAd has
                    // removed is not reloaded.
                    interstitialAds[this@InterstitialListener.adUnitId]?.loadAd()
                }, delayMillis)
            }
        }
        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            displayed = true
            // Records the display time for this unit, which the base class uses together with the
            // displayed flag.
            recordCallTime(adUnitId)
            storeAd(ad)
            listener.onInterstitialAdShown(bundle)
            // Revenue is reported after the shown callback, tagged with Vendor.current().
            reportRevenue(ad, Vendor.current().value)
            if (placement != null) {
                // A display tracks an impression
                AdTracker.trackImpression(ad, placement)
            }
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            // Sends a stats event with the creative id, vendor and network name, using the ad
            // revenue as its value.
            val reporter = StatsReporter
            reporter.trackWithValue(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                reporter.buildParams(ad.creativeId.toString(), Vendor.current().value, ad.networkName),
                ad.revenue.toString()
            )
        }
        override fun onAdHidden(ad: MaxAd) {
            // Cleared before the closed callback, so a load from inside that callback is not
            // refused.
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            listener.onInterstitialAdClosed(bundle)
        }
        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            storeAd(ad)
            listener.onInterstitialAdClicked(bundle)
            // A click tracks a click
            placement?.let { AdTracker.trackClick(ad, it) }
            Logger2.verbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            // Sends a click stats event with the same creative, vendor and network parameters as
            // the display event, but without a value.
            val reporter = StatsReporter
            reporter.track(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                reporter.buildParams(ad.creativeId.toString(), Vendor.current().value, ad.networkName)
            )
        }
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // A failed display clears the flag, so the next load is not refused.
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val mapped = mapError(error)
            listener.onInterstitialAdShowFailed(bundle, mapped)
        }
        /**
         * Stores the ad in the shared pendingAds map for the show methods and writes revenue,
         * revenue times 1000, network placement, normalized network and raw network name into the
         * bundle.
         */
        fun storeAd(ad: MaxAd) {
            pendingAds[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val referenceKey = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.logInfo(LogBuilder3.begin('\u3010').append(placement).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(networkName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(referenceKey).toString())
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), referenceKey ?: "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }
        fun log(message: String) {
            this@MaxAdManager.logInfo(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.current()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }
        fun setFailureReported(value: Boolean) { failureReported = value }
        fun getBundle(): Bundle = bundle
        fun isDisplayed(): Boolean = displayed
        fun setRetryCount(count: Int) { retryCount = count }
    }

    /**
     * Forwards one native load's MAX events to an AdCallback2. It accepts only the first loaded ad
     * and reports only the first failure. On every outcome it updates flags, which showInActivity
     * checks.
     */
    inner class NativeAdListener(
        private val callback: AdCallback2,
        val params: Bundle
    ) : MaxNativeAdListener() {
        /**
         * Set by the first accepted load, so later loads through this listener are ignored.
         */
        var loaded = false
        private var adUnitId = ""
        /**
         * Set by the first reported failure, so later failures only update flags and the log.
         */
        var failed = false
        private var logTag = ""
        private var placementName = ""

        init {
            placementName = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val id = params.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = id
            // Adds an entry derived from the unit id through WhitelistConfig, changing the
            // caller's bundle in place.
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(id))
        }

        /**
         * Stores the ad in the ads map for showInActivity and writes revenue, revenue times 1000,
         * network placement, normalized network and raw network name into params.
         */
        fun internalRecordAd(ad: MaxAd) {
            this@MaxAdManager.ads[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val networkLabel = AdTracker.normalizeNetwork(networkName)
            val builder = LogBuilder3.begin('\u3010').append(placementName)
            val builder1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, networkName)
            AdSdkManager2.Log2.logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, networkLabel).toString())
            params.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            params.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1E3)
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkLabel ?: "")
            params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
            if (loaded) return
            internalRecordAd(ad)
            loaded = true

            log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + this@MaxAdManager.hashCode() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adView +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad
            )

            // Marks the unit as loaded, so showInActivity no longer refuses it with error10007.
            this@MaxAdManager.flags[adUnitId] = true
            // Destroy the previously loaded native ad of this unit before replacing it.
            val stale = this@MaxAdManager.loadedAds[adUnitId]
            if (stale != null) {
                this@MaxAdManager.nativeLoaders[adUnitId]?.destroy(stale)
            }
            // The view and ad are stored before the loaded callback, so a show started from inside
            // that callback finds them.
            this@MaxAdManager.loadedAds[adUnitId] = ad
            nativeAdViews[adUnitId] = adView
            callback.onNativeAdLoaded(params)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            // Marks the unit failed on every failure, even after a successful load, so
            // showInActivity then refuses it.
            this@MaxAdManager.flags[this.adUnitId] = false
            val adError = mapError(error)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError.toString())
            if (!failed) {
                callback.onNativeAdLoadFailed(params, adError)
                failed = true
            }
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            // Records the clicked ad before reporting, so params carry its network.
            internalRecordAd(ad)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onNativeAdClicked(params)
            placementName?.let {
                // A click tracks a click
                AdTracker.trackClick(ad, it)
            }
        }

        fun log(message: String) {
            this@MaxAdManager.logInfo(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placementName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.COMPANION.getVendorD()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }
    }

    /**
     * Forwards MAX rewarded ad events to a [RewardedAdListener].
     *
     * The reward and close callbacks are each reported at most once.
     */
    inner class RewardedListener(
        private val callback: RewardedAdListener,
        val extras: Bundle
    ) : MaxRewardedAdListener {
        /**
         * Retries made so far. onAttachedToContext sets it to 0 to allow three retries, or to
         * Int.MAX_VALUE to allow none.
         */
        @JvmField
        var retryCount = 0

        /**
         * Once true, later failures are not reported and a late successful load is not reported as
         * loaded.
         */
        @JvmField
        var loadFailed = false

        private var adUnitId = ""
        private var placement = ""
        private var logTag = ""
        /**
         * Gate for the reward. grantReward passes only while it is false and then sets it, and
         * onAdDisplayed clears it, so each display reports at most one reward.
         */
        private var showing = AtomicBoolean(false)
        /**
         * Gate for the close callback. handleClose passes only while it is false and then sets it,
         * and onAdDisplayed clears it, so each display reports one close at most.
         */
        private var ready = AtomicBoolean(false)
        private var loaded = false
        /**
         * True between onAdDisplayed and onAdHidden or a display failure; onAttachedToContext
         * reads it to refuse a new load.
         */
        private var displayed = false

        init {
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = id
            // Adds an entry derived from the unit id through WhitelistConfig, changing the
            // caller's bundle in place.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), WhitelistConfig.getMapping(id))
            showing.set(false)
            ready.set(false)
        }

        private fun grantReward(ad: MaxAd, reward: EarnedReward) {
            // compareAndSet lets only the first reward of a display through, even if MAX reports
            // the reward twice.
            if (!showing.compareAndSet(false, true)) return
            recordAd(ad)
            callback.onUserEarnedReward(extras, reward)
        }

        // Logs the delay and reloads the rewarded ad of the listener's unit.
        private fun retryLoad(state: RewardedListener, delay: Long, owner: MaxAdManager) {
            state.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delay + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A unit removed by destroyAd has no entry, so nothing is reloaded.
            owner.rewardedAds[state.adUnitId]?.loadAd()
        }

        private fun handleClose(ad: MaxAd) {
            // Lets only the first close of a display through, whether it comes from onAdHidden or
            // from the click path in onAdClicked.
            if (!ready.compareAndSet(false, true)) return
            recordAd(ad)
            callback.onRewardedAdClosed(extras)
        }

        fun log(message: String) {
            this@MaxAdManager.logInfo(LogBuilder3.begin('[').append(logTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(placement).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(Vendor.COMPANION.getVendorF()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(message).toString())
        }

        @JvmName("isDisplayed")
        fun isDisplayed(): Boolean = displayed

        /**
         * Stores the ad in the shared pendingAds map for onAttachedToActivity and writes revenue,
         * revenue times 1000, network placement, normalized network and raw network name into
         * extras.
         */
        fun recordAd(ad: MaxAd) {
            this@MaxAdManager.pendingAds[adUnitId] = ad
            val networkName = ad.networkName
            val networkPlacement: String? = ad.networkPlacement
            val adNetwork = AdTracker.normalizeNetwork(networkName)


            AdSdkManager2.Log2.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        LogBuilder3.begin('【').append(placement),
                        networkName
                    ), adNetwork
                ).toString()
            )

            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue
            )
            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.revenue * 1000
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkPlacement ?: ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                adNetwork ?: ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                networkName ?: ""
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            // A retry that loads after the failure was reported is not reported as loaded as well
            if (loadFailed) return
            callback.onRewardedAdLoaded(extras)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!loadFailed) {
                val adError = mapError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
                callback.onRewardedAdFailedToLoad(extras, adError)
                loadFailed = true
            }


            // Attempts 0, 1 and 2 are retried, and the counter is never reset on success, so three
            // retries at most per listener.
            val attempt = retryCount
            if (attempt < 3) {
                retryCount = attempt + 1
                // Exponential backoff: 2s, 4s, then 8s.
                val retryDelay =
                    (2.0.pow(attempt.toDouble()) * 2 * 1000).toLong()
                MainThread.postDelayed(
                    {
                        retryLoad(
                            this@RewardedListener,
                            retryDelay,
                            this@MaxAdManager
                        )
                    },
                    retryDelay
                )
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            displayed = true
            // Records the display time for the refusal check before the impression is reported.
            this@MaxAdManager.recordCallTime(this.adUnitId)
            // Clearing both gates lets this display report one reward and one close.
            showing.set(false)
            ready.set(false)
            recordAd(ad)
            callback.onRewardedAdImpression(extras)
            reportRevenue(
                ad,
                Vendor.COMPANION.getVendorF().value
            )

            // A display tracks an impression
            placement?.let { AdTracker.trackImpression(ad, it) }
            Logger2.verbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId
            )

            // Sends a stats event with the creative id, vendor and network name, using the ad
            // revenue as its value.
            val statsReporter = StatsReporter.instance
            val eventName =
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val creativeId = ad.creativeId.toString()
            val value = Vendor.COMPANION.getVendorF().value
            val networkName = ad.networkName
            val params =
                statsReporter.buildParams(creativeId, value, networkName)

            statsReporter.trackWithValue(
                eventName,
                params,
                ad.revenue.toString()
            )
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onRewardedAdClicked(extras)
            // A click tracks a click
            placement?.let { AdTracker.trackClick(ad, it) }

            val networkName = ad.networkName
            // The network name is compared case-insensitively with a fixed value.
            val contains = networkName.contains(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), true
            )
            // For a matching network, a click after the reward has been granted takes the close
            // path. The ready gate keeps a later onAdHidden from reporting a second close.
            if (contains && showing.get()) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                handleClose(ad)
            }
            Logger2.verbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId
            )

            val statsReporter = StatsReporter.instance
            val eventName =
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val creativeId = ad.creativeId.toString()
            val value = Vendor.COMPANION.getVendorF().value
            val networkName2 = ad.networkName
            val params =
                statsReporter.buildParams(creativeId, value, networkName2)

            statsReporter.track(eventName, params)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // A failed display clears the flag, so the next load is not refused.
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error + " " + ad)
            recordAd(ad)
            val adError = mapError(error)
            callback.onRewardedAdFailedToShow(extras, adError)
        }

        override fun onAdHidden(ad: MaxAd) {
            displayed = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            // The close goes through the ready gate, so it is reported only if the click path has
            // not already closed this display.
            handleClose(ad)
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The MAX reward amount and label are copied into an EarnedReward before the
            // once-per-display gate.
            val rewardItem = EarnedReward(
                reward.amount,
                reward.label
            )
            log(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardItem + " " + ad
            )
            grantReward(ad, rewardItem)
        }
    }

    /**
     * Forwards MAX app-open events to an AdRequestListener with one shared bundle. It reports a
     * load failure once, with no retry. The showing flag, set between display and hide, feeds the
     * refusal check in loadAd.
     */
    inner class AppOpenListener(private val callback: AdRequestListener, private val extras: Bundle) :
        MaxAdListener {
        private var showing = false
        private var loadFailed = false
        private var placement = ""
        private var adUnitId = ""
        private var logTag = ""

        init {
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            logTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // Adds an entry derived from placement through PlacementMapper, changing the caller's
            // bundle in place.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), PlacementMapper.getMapping(placement))
        }

        private fun recordAd(ad: MaxAd) {
            // Stores the ad under the placement field for showAd and writes revenue, revenue times
            // 1000, network placement, normalized network and raw network name into extras.
            pendingAds[placement] = ad
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val fastNetwork = AdTracker.normalizeNetwork(networkName)
            AdSdkManager2.logInfo(
                Char(12304) + adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + networkName + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + fastNetwork
            )
            extras.putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), ad.revenue)
            extras.putDouble(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), ad.revenue * 1000)
            extras.putString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), networkPlacement ?: ""
            )
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), fastNetwork ?: "")
            extras.putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), networkName ?: "")
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onClicked(extras)
            // A click tracks a click
            adUnitId?.let { AdTracker.trackClick(ad, it) }
        }

        override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
            // A failed display clears the flag, so the next load is not refused.
            showing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            callback.onShowFailed(extras, mapError(e))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            showing = true
            // Records the display time for this placement, used together with isShowing before a
            // new load.
            recordCallTime(placement)
            recordAd(ad)
            callback.onShown(extras)

            // Revenue is reported after the shown callback, tagged with the splash Vendor value.
            reportRevenue(ad, Vendor.splash().value)
            // A display tracks an impression
            adUnitId?.let { AdTracker.trackImpression(ad, it) }
        }

        override fun onAdHidden(ad: MaxAd) {
            // Cleared before the dismissed callback, so a load from inside that callback is not
            // refused.
            showing = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onDismissed(extras)
        }

        override fun onAdLoadFailed(s: String, e: MaxError) {
            // The waterfall of the failed load is logged along with the message.
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + "+" + e.waterfall)
            // The load failure is reported to the callback only once
            if (!loadFailed) {
                val error = mapError(e)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
                callback.onLoadFailed(extras, error)
                loadFailed = true
            }
        }

        /**
         * Unlike the interstitial and rewarded listeners, a load is reported even after a failure
         * has been reported.
         */
        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            recordAd(ad)
            callback.onLoaded(extras)
        }

        /**
         * Prefixes every message with the log tag, unit id, splash vendor and placement.
         */
        fun log(s: String) {
            this@MaxAdManager.logInfo(
                StringBuilder()
                    .append('[')
                    .append(logTag)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(adUnitId)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(Vendor.splash())
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(placement)
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .append(s)
                    .toString()
            )
        }

        /**
         * loadAd reads this to refuse a new load while an ad is on screen.
         */
        fun isShowing(): Boolean = showing

        fun getExtras(): Bundle = extras

        /**
         * loadAd clears the flag on a fresh listener so that its first failure is reported.
         */
        fun setLoadFailed(value: Boolean) {
            loadFailed = value
        }
    }
}
