package unnamed

/** The reward an ad gives, under the name the slot's listeners use (Cross-area #8). */
typealias FailureListener = EarnedReward

/**
 * A slot's listener, kept by ListenerRegistry2 under the slot's format. ContainerAdController tells
 * it the waterfall's events under the first names below; AdEventReporter3 takes them under the names
 * after, the other listener kinds under their own (AdListener3, AdEventListener).
 */
interface AdCallback {
    /** The loading dialog's result. */
    fun onLoadingResult(result: Int) = reportIndex(result)

    /** An ad was loaded. */
    fun onBannerShown(ad: AdContext, key: String) = onLoaded(ad, key)

    /** An ad failed to load. */
    fun onNativeLoadFailed(ad: AdContext, error: AdError2, key: String) = onLoadFail(ad, error, key)

    /** An ad failed to show. */
    fun onLoadFailed(ad: AdContext, error: AdError2, key: String) = onRequestStart(ad, error, key)

    /** An ad was shown. */
    fun onRewardShown(ad: AdContext, key: String) = onShow(ad, key)

    /** An ad was clicked. */
    fun onInterstitialShown(ad: AdContext, key: String) = onClick(ad, key)

    /** An ad was closed. */
    fun onBannerLoaded(ad: AdContext, key: String) = onClose(ad, key)

    fun reportIndex(i: Int) {}
    fun onRequestStart(adContext: AdContext, error: AdError2, extra: String) {}
    fun onLoadFail(adContext: AdContext, error: AdError2, extra: String) {}
    fun onLoaded(adContext: AdContext, extra: String) {}
    fun onShow(adContext: AdContext, extra: String) {}
    fun onClick(adContext: AdContext, extra: String) {}
    fun onClose(adContext: AdContext, extra: String) {}
}

/** The full-screen slot's listener (AdEventReporter2's names), with the video's end (onShow) and the reward. */
interface AdListener3 : AdCallback {
    fun onAdLoaded(adUnit: AdContext, duration: AdError2, adType: String)
    fun onAdDisplayed(adUnit: AdContext, error: AdError2, adType: String)
    fun onAdHidden(adUnit: AdContext, adType: String)
    fun onAdClicked(adUnit: AdContext, adType: String)
    fun onAdRewarded(adUnit: AdContext, redirectUrl: FailureListener, adType: String)
    fun reportCode(code: Int)
    fun onAdShown(adUnit: AdContext, adType: String)
    fun onAdDismissed(adUnit: AdContext, adType: String)
    fun onAdExpired(adUnit: AdContext, adType: String)

    fun onLoad(ad: AdContext, reward: FailureListener, key: String) = onAdRewarded(ad, reward, key)
    override fun onShow(adContext: AdContext, extra: String) = onAdDismissed(adContext, extra)
    override fun onLoadingResult(result: Int) = reportCode(result)
    override fun onNativeLoadFailed(ad: AdContext, error: AdError2, key: String) = onAdLoaded(ad, error, key)
    override fun onLoadFailed(ad: AdContext, error: AdError2, key: String) = onAdDisplayed(ad, error, key)
    override fun onRewardShown(ad: AdContext, key: String) = onAdShown(ad, key)
    override fun onInterstitialShown(ad: AdContext, key: String) = onAdClicked(ad, key)
    override fun onBannerLoaded(ad: AdContext, key: String) = onAdHidden(ad, key)
}

/** Another full-screen listener kind ContainerAdController tells of the video's end and the reward; none is made. */
interface AdListener4 : AdCallback {
    fun onLoad(ad: AdContext, reward: FailureListener, key: String)
}

/** The bar slot's listener (AdViewHolder; AdEventReporter's names). */
interface AdEventListener : AdCallback {
    fun onAdRequested(adContext: AdContext, error: AdError2, arg: String)
    fun onAdFailed(adContext: AdContext, error: AdError2, arg: String)
    fun onAdShown(adContext: AdContext, arg: String)
    fun onAdClicked(adContext: AdContext, arg: String)
    fun onAdClosed(adContext: AdContext, arg: String)
    fun onAdSkipped(adContext: AdContext, arg: String)

    override fun onNativeLoadFailed(ad: AdContext, error: AdError2, key: String) = onAdFailed(ad, error, key)
    override fun onLoadFailed(ad: AdContext, error: AdError2, key: String) = onAdRequested(ad, error, key)
    override fun onRewardShown(ad: AdContext, key: String) = onAdShown(ad, key)
    override fun onInterstitialShown(ad: AdContext, key: String) = onAdClicked(ad, key)
    override fun onBannerLoaded(ad: AdContext, key: String) = onAdClosed(ad, key)
}
