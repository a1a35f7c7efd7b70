package unnamed

import android.content.Context
import android.util.Log
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

/** Told once how the Mintegral SDK's init went. */
interface SdkInitListener {
    fun onSuccess()

    fun onFailure(error: String)
}

/**
 * The Mintegral (MBridge) SDK init wrapper that the bidding adapter (BidAdManager) and the
 * mediation adapter (MBridgeMediationAdapter) share: the SDK is initialised once, and every
 * listener added before the init ends is told how it went.
 */
object AdSdkManager {
    private val listeners = ArrayList<SdkInitListener>()
    @Volatile
    private var initialized = false
    private var initializing = false

    fun isInitialized(): Boolean = initialized

    @Synchronized
    fun addInitListener(listener: SdkInitListener) {
        listeners.add(listener)
    }

    fun init(context: Context, tag: String, appId: String, appKey: String) {
        synchronized(this) {
            if (initializing) return
            initializing = !initialized
        }
        if (initialized) return finish(tag, null)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, object : SDKInitStatusListener {
            override fun onInitSuccess() = finish(tag, null)

            override fun onInitFail(error: String?) = finish(tag, error ?: "")
        })
    }

    private fun finish(tag: String, error: String?) {
        val waiting: List<SdkInitListener>
        synchronized(this) {
            initializing = false
            initialized = initialized || error == null
            waiting = ArrayList(listeners)
            listeners.clear()
        }
        if (error != null) Log.w(tag, "Mintegral SDK init failed: $error")
        for (listener in waiting) {
            if (error == null) listener.onSuccess() else listener.onFailure(error)
        }
    }

    /** One bid for the log: its id, price and token. */
    fun describeBid(bid: BidResponsed): String =
        "bidId=" + bid.bidId + ", price=" + bid.price + ", token=" + bid.bidToken
}
