/*
 * Registers one broadcast receiver on init and forwards each broadcast it receives to all
 * registered listeners. The receiver checks whether a network is available and gets the connection
 * type name, then calls notifyListeners on the singleton. init must be given a non-null context
 * before anything is registered. Listeners live in a copy-on-write list, so adding one while a
 * notification is running does not disturb that loop.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.internal.connection.StringFog
import unnamed.NetworkUtils.getConnectionTypeName
import unnamed.NetworkUtils.isNetworkAvailable

/**
 * 网络状态变化管理
 */
public class NetworkChangeManager private constructor() {
    companion object {
        @JvmField
        val ACTION: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        //单例

        private val instance: Lazy<NetworkChangeManager> = lazy  { NetworkChangeManager() }
        val INSTANCE: NetworkChangeManager
            get() = instance.value
    }

    /**
     * Set by init; registerConnectivityReceiver uses it with !!, so calling init with null throws
     * there.
     */
    private var appContext: Context? = null
    private var receiver: ConnectivityReceiver? = null
    /**
     * Each notification walks a snapshot of this list, and addListener skips a listener that is
     * already present.
     */
    private val listeners: MutableList<ResultCallback2> = CopyOnWriteArrayList()

    public fun init(context: Context?): NetworkChangeManager? {
        this.appContext = context
        registerConnectivityReceiver()
        // The singleton is returned, which is the same object as this one, since the constructor
        // is private.
        return INSTANCE
    }

    public fun addListener(listener: ResultCallback2) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    private fun registerConnectivityReceiver() {
        val filter = IntentFilter()
        filter.addAction(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        receiver = ConnectivityReceiver()
        appContext!!.registerReceiver(receiver, filter)
    }

    fun notifyListeners(isAvailable: Boolean, name: String?) {
        if (listeners != null && listeners.size > 0) {
            for (listener in listeners) {
                listener.onResult(isAvailable, name)
            }
        }
    }


    //访问网络状态的广播接收器
    private class ConnectivityReceiver : BroadcastReceiver() {
        /**
         * The state is queried again on each broadcast, not read from the intent.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val isAvailable = isNetworkAvailable(context)
            val name = getConnectionTypeName(context)
            // 通知所有监听器
            NetworkChangeManager.INSTANCE.notifyListeners(isAvailable, name)
        }
    }
}
