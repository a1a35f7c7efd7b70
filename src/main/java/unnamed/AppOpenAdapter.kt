/*
 * Adapts Google Mobile Ads app-open ads to the host's component interface through one shared
 * adapter returned by getOrCreate. initialize starts MobileAds and reports 1 or 0 to the caller,
 * using the companion's initState, which every instance shares. loadAd builds a Bundle from the
 * wrapper and registers an AdLoadListener in loaders under the wrapper's resolvedPrice, which is
 * also passed to AppOpenAd.load as the unit id. On success the listener stores the ad in loadedAds
 * under its adKey, and its full-screen callbacks forward show, click, impression and dismiss
 * events to the caller's AdRequestListener with the listener's bundle. showAd then finds an ad
 * only if loadAd ran first for a key that matches that adKey; otherwise it reports onShowFailed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus

class AppOpenAdapter private constructor(manager: SdkManager2) : CachedTaskBase(manager), AdContainerListener {
    private val loaders = HashMap<String, AdLoadListener>()
    private val loadedAds = HashMap<String, AppOpenAd>()

    /**
     * Builds an EcpmReport from the given unit id, value, network and source, adds a fixed event
     * name and currency, and hands it to AdReportManager.
     */
    private fun reportEvent(adUnitId: String, value: Double, network: String, source: String) {
        val reportData = EcpmReport()
        reportData.setAdUnitId(adUnitId)
            .setValue(value)
            .setNetwork(network)
            .setEventName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setCurrency(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setSource(source)

        AdReportManager.instance.report(reportData)
    }

    val sdkVersion: String
        get() {
            val version = MobileAds.getVersion().toString()
            return version
        }

    override fun initialize(request: AdLoadRequest, context: Context?, listener: Component.AdEventListener) {
        // initState lives in the companion, so once initialization has reached the matching state,
        // later calls report 1 at once without calling MobileAds again.
        if (initState == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            listener.onResult(1)
            return
        }
        // A given context is reduced to its application context, so no Activity is held by the
        // SDK; with null, the adapter's own context is used.
        val ctx = if (context != null) context.applicationContext else this.context
        try {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The completion callback passes this adapter and the caller's listener to
            // onInitialized, which sends the result.
            MobileAds.initialize(ctx) { onInitialized(this, listener, it) }
        } catch (t: Throwable) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + t.message)
            listener.onResult(0)
        }
    }

    override fun setPlacement(placement: String) {
    }

    // Component's drop slot: this adapter keeps a loaded ad until it is shown, as it always did.
    override fun destroyAd(adId: String) {
    }

    override fun loadAd(wrapper: BiddingAdWrapper, context: Context, listener: AdRequestListener) {

        // A null resolvedPrice becomes "", so all such loads share one slot in loaders and one ad
        // unit id.
        val prijs = wrapper.resolvedPrice ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.adFormat)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.normalizedPrice)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), wrapper.fallbackPrice)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), prijs)
        // Checks the listener from the previous load under this key, before it is replaced below.
        val existing = loaders[prijs]
        // An ad for this key is currently on screen
        if (existing != null && existing.isShown) {
            logError(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // While that earlier ad is on screen, the new load is refused with error10003 and no
            // listener is registered.
            listener.onLoadFailed(bundle, AdError3.error10003)
            return
        }
        val loader = AdLoadListener(listener, bundle)

        // Replaces any earlier listener for this key, so showAd's fallback path and later shown
        // checks see only the newest one.
        loaders[prijs] = loader
        loader.isFailed = false
        val builder = StringBuilder()
        loader.log(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, prijs)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(context).toString()
        )

        // A plain request with no extras or targeting.
        val adRequest = AdRequest.Builder().build()
        // prijs is the ad unit id argument; results arrive on the loader's callbacks.
        AppOpenAd.load(context, prijs, adRequest, loader)
    }

    override fun showAd(wrapper: BiddingAdWrapper, activity: Activity, listener: AdRequestListener) {
        val prijs = wrapper.resolvedPrice ?: ""
        val adUnitId = wrapper.adUnitId ?: ""
        val builder = LogBuilder3.begin('[', adUnitId)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, prijs)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // The ad stays in loadedAds after show is called; show events come back through the
        // FullScreenCallback set at load time.
        val ad = loadedAds[prijs]
        if (ad != null) {
            ad.show(activity)
        } else {
            logInfo(
                LogBuilder3.begin('[', adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            val loader = loaders[prijs]
            // With no listener for this key, an empty Bundle is used. A listener's extras always
            // hold the entries loadAd put in, so size 0 means no load was ever registered for the
            // key.
            val extras = loader?.extras ?: Bundle()
            if (extras.size() == 0) {
                val emptyBuilder = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), emptyBuilder, prijs)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            // Reports error10013_A with whatever bundle was found.
            listener.onShowFailed(extras, AdError3.error10013_A)
        }
    }

    override fun handleAdEvent(event: AdEvent) {}

    /**
     * Per-load state for one key. isFailed makes onLoadFailed fire at most once, isShown blocks
     * new loads for the key while the ad is on screen, and isImpressed records whether the SDK
     * sent an impression.
     */
    inner class AdLoadListener(
        private val listener: AdRequestListener,
        val extras: Bundle
    ) : AppOpenAd.AppOpenAdLoadCallback() {

        private var adKey = ""
        private var label = ""
        private var adId = ""
        private var bidPrice = 0.0
        var isShown = false
        var isFailed = false
        var isImpressed = false

        init {
            // Reads label, adId, bidPrice and adKey from the bundle built in loadAd; a missing
            // entry gives "" or 0.0.
            label = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bidPrice = extras.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0)
            adKey = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val enc = StringEncoder.getMapping(adKey)
            // Writes StringEncoder's mapping of adKey back into the same shared bundle that the
            // caller later receives.
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), enc)
        }

        /**
         * Stores the ad, logs its source, and writes price and 1000 × price into extras; for
         * example, 0.002 gives 2.0. It runs once at load with bidPrice and again on each paid
         * event, so paid-event values overwrite the bid-based ones.
         */
        private fun handleLoadedAd(ad: AppOpenAd, price: Double) {
            loadedAds[adKey] = ad
            val adSourceName = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
            val builder = LogBuilder3.begin('\u3010').append(label)
            EventLogger.log(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adSourceName)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(price).toString()
            )
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1000 * price)
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            // The paid listener is attached before onLoaded, so no paid event is lost. It reuses
            // adKey and label, both captured from this load.
            ad.onPaidEventListener = OnPaidEventListener {
                this.handleLoadedAd(ad, MediationReporter.microsToSeconds(it.valueMicros))
                // Revenue is reported once, on the paid event.
                reportEvent(adKey, MediationReporter.microsToSeconds(it.valueMicros), Vendor.COMPANION.vendor.networkName,
                    ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: "")
                val paidAd = loadedAds[adKey]
                MediationReporter.reportPaidEvent(paidAd?.responseInfo, label)
            }
            loadedAds[adKey] = ad
            handleLoadedAd(ad, bidPrice)
            // The callback must be set before show so that show, click, impression and dismiss
            // events reach this listener.
            ad.setFullScreenContentCallback(FullScreenCallback())
            // The caller sees extras with the bid-based price entries already written.
            listener.onLoaded(extras)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            // A second failure report for the same load is logged but not forwarded.
            if (!isFailed) {
                val code = error.code
                val message = error.message
                val loadError = AdError3(code, message)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + loadError)
                listener.onLoadFailed(extras, loadError)
                isFailed = true
            }
        }


        inner class FullScreenCallback : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Ensures the caller gets onImpression once before onDismissed even when the SDK
                // sent no impression.
                if (!isImpressed) {
                    listener.onImpression(extras)
                }
                // Clearing isShown lets loadAd accept a new load for this key again.
                isShown = false
                listener.onDismissed(extras)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError.message)
                // A failed show also clears isShown, so the key is not left blocked.
                isShown = false
                val code = adError.code
                val message = adError.message
                val showError = AdError3(code, message)
                listener.onShowFailed(extras, showError)
            }

            override fun onAdShowedFullScreenContent() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                isShown = true
            }

            override fun onAdClicked() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Reports the click using the ad currently stored under adKey.
                val clickedAd = loadedAds[adKey]
                MediationReporter.reportClick(clickedAd?.responseInfo, label)
                listener.onClicked(extras)
            }

            override fun onAdImpression() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Setting isShown here as well covers an impression that arrives without the show
                // callback.
                isShown = true
                listener.onImpression(extras)
                isImpressed = true
            }
        }

        // Log
        fun log(message: String) {
            // Prefixes every message with adId, label, vendor and adKey so that log lines from
            // different loads can be told apart.
            val pre = LogBuilder3.begin('[')
                .append(adId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(label)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(Vendor.COMPANION.vendor)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(message)
                .toString()
            logInfo(pre)
        }
    }

    companion object {
        private var instance: AppOpenAdapter? = null
        private var initState: String? = null
        @Synchronized
        fun getOrCreate(manager: SdkManager2): AppOpenAdapter {
            // Created on the first call only; later calls ignore their manager argument and return
            // the same adapter.
            if (instance == null) {
                instance = AppOpenAdapter(manager)
            }
            return instance!!
        }

        private fun onInitialized(adapter: AppOpenAdapter, listener: Component.AdEventListener, status: InitializationStatus) {
            // The SDK's adapters are checked in map order, and each status is logged with its
            // description and latency.
            val stats = status.adapterStatusMap
            for (key in stats.keys) {
                val adapterStatus = stats[key]
                // Ready once any adapter is.
                if (initState != StringFog.decrypt(byteArrayOf(), byteArrayOf())) initState = adapterStatus?.initializationState?.toString()
                adapter.logInfo(
                    String.format(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        key, adapterStatus!!.description, adapterStatus.latency
                    )
                )
                if (initState == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                    adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + initState)
                }
            }
            adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapter.sdkVersion)
            // 1 only when the SDK is ready.
            listener.onResult(if (initState == StringFog.decrypt(byteArrayOf(), byteArrayOf())) 1 else 0)
        }
    }
}
