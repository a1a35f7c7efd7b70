/*
 * Reports whether the active network exists and is available, treating a null context as offline.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object NetworkUtils2 {
    fun isNetworkAvailable(context: Context?): Boolean {
        // The service name comes from a decrypted string and the result is cast to
        // ConnectivityManager.
        val cm = (context ?: return false).getSystemService(StringFog.decrypt(byteArrayOf(),  byteArrayOf())) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isAvailable
    }
}
