/*
 * Keeps a started and bound service in the foreground. onCreate reapplies the stored config and
 * starts the keep-alive. Each onStartCommand rebuilds the notification and posts it under one
 * fixed id, so a repeated start replaces the shown notification instead of adding a second one.
 */
package com.sblast

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import unnamed.AbConfig
import unnamed.AppUtils
import unnamed.LocalizedTextLookup
import unnamed.ResidentNotificationManager
import unnamed.ServiceLocator3
import unnamed.SpUtils2

/**
 * The app's resident notification service, which ResidentNotificationManager binds and starts: it
 * stays in the foreground with the resident notification laid out by the push config (ViewSpec:
 * the permanent layout and button), and starts the polling pushes.
 */
class BlastService : Service() {
    /**
     * A plain Binder with no interface of its own: binding only ties the client to the service's
     * lifetime, and onBind hands the same instance to every client.
     */
    private val binder = Binder()

    override fun onCreate() {
        super.onCreate()
        // A service the system starts again runs in a new process: it takes the last AB config the game gave.
        val prefs = SpUtils2.getDefault(this)
        // When the keys have never been stored, the defaults given here are used.
        AbConfig.applyConfig(prefs.getStringOrDefault("key_ab_str", ""), prefs.getBoolean("key_game_fun_switch", false))
        // Runs once per service instance, because onCreate runs once each time the system creates
        // the service.
        ResidentNotificationManager.startKeepAlive(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification is rebuilt on every start, so a changed language code or spec appears
        // after the next start command.
        startForeground(NOTIFICATION_ID, residentNotification())
        // START_STICKY has the system recreate the service after it is killed, and it may then
        // pass a null intent; the intent is not read here, so a null intent does no harm.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun residentNotification(): Notification {
        val spec = ServiceLocator3.getNetworkService()
        // If no notification language code is stored, the app's current language is used.
        val language = SpUtils2.getDefault(this).getStringOrDefault("key_notification_language_code", AppUtils.getLanguage())
        // The layout is chosen by the id AppUtils derives from the value
        // spec.getChannelDescription returns; the button icon further down comes from
        // getChannelImportance.
        val views = RemoteViews(packageName, AppUtils.getLayoutId(this, spec.getChannelDescription()))
        // The view ids are looked up by name at run time, so the chosen layout must contain views
        // with these names.
        views.setImageViewResource(AppUtils.getResourceIdByName(this, "iv_logo"), AppUtils.getAppIcon(this))
        views.setTextViewText(AppUtils.getResourceIdByName(this, "tv_app_name"), AppUtils.getAppName(this))
        views.setImageViewResource(AppUtils.getResourceIdByName(this, "iv_btn"), spec.getChannelImportance())
        views.setTextViewText(AppUtils.getResourceIdByName(this, "tv_btn"), LocalizedTextLookup.getLocalizedText(this, "Play", language))
        // The channel id is built from the package name, for example package com.sblast gives
        // "com.sblast_permanent_channel_id".
        val channelId = "${packageName}_permanent_channel_id"
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its importance unchanged, so later
            // starts do not reset what the user chose.
            val channel = NotificationChannel(channelId, "${packageName}_permanent_channel_name", NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        // Request code 0 together with FLAG_UPDATE_CURRENT makes each rebuild update the same
        // PendingIntent instead of creating another one.
        val launch = PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName),
            AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        // Because setOngoing is true, the user cannot swipe the notification away.
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(AppUtils.getAppIcon(this))
            .setCustomContentView(views)
            .setContentIntent(launch)
            .setOngoing(true)
            .build()
    }

    private companion object {
        /**
         * Every startForeground call uses this id, and Android rejects id 0 for a foreground
         * notification.
         */
        const val NOTIFICATION_ID = 1000
    }
}
