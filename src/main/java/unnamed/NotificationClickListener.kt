/*
 * Callback that receives the id of a notification when it is clicked.
 */
package unnamed

interface NotificationClickListener {
    fun onNotificationClick(notificationId: Int)
}
