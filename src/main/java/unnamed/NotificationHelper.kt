/*
 * Builds and posts a custom notification for a given notification type. showNotification inflates
 * small and big RemoteViews from layout names supplied by the network service. It then fills them
 * through updateRemoteViews with localized text, the app icon, and per-type images and button
 * text. Next it builds an activity PendingIntent that carries the type and trigger, reports an
 * s_rpush event, creates the channel on Android O and later, and posts the notification. The
 * notification type also serves as the PendingIntent request code and as the notification id.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

object NotificationHelper {

    /**
     * Fetched on the first showNotification call and reused afterwards.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Either layout may be null and is then skipped. The shared loop writes text, logo and image
     * to both layouts, and the small-only and big-only parts follow.
     */
    private fun updateRemoteViews(
        context: Context,
        notificationType: Int,
        remoteViewsSmall: RemoteViews?,
        remoteViewsBig: RemoteViews?,
    ) {
        val spUtils = SpUtils2.getDefault(context)
        // A saved language code wins; the app language is the default when none is saved.
        val languageCode = spUtils.getStringOrDefault("key_notification_language_code", AppUtils.getLanguage())
        val frails = listOf(remoteViewsSmall, remoteViewsBig)
        for (remoteViews in frails) {
            if (remoteViews == null) continue

            //文本内容
            val tvDescription = AppUtils.getResourceIdByName(context, "tv_description")
            // Text is looked up under notiText plus the type, so type 3 reads notiText3, and is
            // parsed as legacy-mode HTML.
            remoteViews.setTextViewText(
                tvDescription,
                HtmlCompat.fromHtml(LocalizedTextLookup.getLocalizedText(context, "notiText$notificationType", languageCode), HtmlCompat.FROM_HTML_MODE_LEGACY)
            )

            //app图标
            val ivLogo = AppUtils.getResourceIdByName(context, "iv_logo")
            remoteViews.setImageViewResource(ivLogo, AppUtils.getAppIcon(context))

            //大图
            for (map in ServiceLocator3.getNetworkService().getIconMappings()) {
                // Every mapping whose first element equals the type sets the image, so with
                // duplicates the last match in the list is shown. With no match, the layout keeps
                // its default image.
                if (map.first == notificationType) {
                    val ivNotification = AppUtils.getResourceIdByName(context, "iv_notification")
                    remoteViews.setImageViewResource(ivNotification, map.second)
                }
            }
        }

        //以下是小布局
        if (remoteViewsSmall != null) {
            val ivLogoBgSmall = ServiceLocator3.getNetworkService().getNotificationIconRes()
            // The background image is set only when the service returns a resource.
            if (ivLogoBgSmall != null) {
                val ivLogoBg = AppUtils.getResourceIdByName(context, "")
                remoteViewsSmall.setImageViewResource(ivLogoBg, ivLogoBgSmall)
            }
        }

        //以下是大布局
        if (remoteViewsBig != null) {

            //app name
            val tvAppName = AppUtils.getResourceIdByName(context, "tv_app_name")
            remoteViewsBig.setTextViewText(tvAppName, AppUtils.getAppName(context))

            //按钮文字
            for (map in ServiceLocator3.getNetworkService().getIconMappings()) {
                if (map.first == notificationType) {
                    val tvBtn = AppUtils.getResourceIdByName(context, "tv_btn")
                    // The mapping's third element is the lookup key for the button text; a null
                    // key becomes an empty string.
                    remoteViewsBig.setTextViewText(tvBtn, LocalizedTextLookup.getLocalizedText(context, map.third.orEmpty(), languageCode))
                }
            }

            //按钮图标
            val ivBtn = AppUtils.getResourceIdByName(context, "iv_btn")
            remoteViewsBig.setImageViewResource(ivBtn, ServiceLocator3.getNetworkService().getButtonIconRes())
            val ivLogoBgBig = ServiceLocator3.getNetworkService().getButtonBgRes()
            if (ivLogoBgBig != null) {
                val ivLogoBg = AppUtils.getResourceIdByName(context, "")
                remoteViewsBig.setImageViewResource(ivLogoBg, ivLogoBgBig)
            }

        }
    }

    // notificationType 通知样式类型
    fun showNotification(context: Context, notificationType: Int, channelId: String, channelName: String, pollingTriggerType: Int) {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        //小布局
        val layoutId: Int = AppUtils.getLayoutId(context, ServiceLocator3.getNetworkService().getLayoutName())
        val remoteViewsSmall = RemoteViews(context.packageName, layoutId)

        //大布局
        val layoutIdBig: Int = AppUtils.getLayoutId(context, ServiceLocator3.getNetworkService().getBigLayoutName())
        val remoteViewsBig = RemoteViews(context.packageName, layoutIdBig)

        //更新内容
        updateRemoteViews(context, notificationType, remoteViewsSmall, remoteViewsBig)

        //构造动作  notificationType 用于区分响应到哪条推送
        val intent = Intent()
        intent.putExtra("key_notification_type", notificationType)
        intent.putExtra("key_polling_trigger_type", pollingTriggerType)
        intent.action = "custom." + context.packageName + ".action"
        intent.addCategory("android.intent.category.DEFAULT")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Using the type as request code gives each type its own PendingIntent. Showing the same
        // type again lets FLAG_UPDATE_CURRENT refresh the extras, and AppUtils may add further
        // flags.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationType, intent,
            AppUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        //s_rpush 展示推送事件
        ServiceLocator3.getStorageService().reportWithKeys("s_rpush", pollingTriggerType, notificationType)

        // Channels only exist from Android O; on older versions the channel id is passed to the
        // builder without creating a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        // The small layout serves as both the collapsed and the heads-up view, and autoCancel
        // removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(AppUtils.getAppIcon(context))
            .setCustomContentView(remoteViewsSmall)
            .setCustomHeadsUpContentView(remoteViewsSmall)
            .setCustomBigContentView(remoteViewsBig)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // Because the type is the id, a new notification of the same type replaces the one already
        // shown.
        notificationManager?.notify(notificationType, notification)
    }

}
