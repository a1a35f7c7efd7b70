/*
 * Builds polling notification channel id and name strings by suffixing the app's package name.
 */
package unnamed

import android.content.Context

object NotificationChannelNames {

    fun getPollingChannelId(context: Context): String {
        return "${context.packageName}_polling_channel_id"
    }
    fun getPollingChannelName(context: Context): String {
        return "${context.packageName}_polling_channel_name"
    }

}
