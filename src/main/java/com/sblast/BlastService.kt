package com.sblast

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The app's resident notification service, which ResidentNotificationManager starts. */
class BlastService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
