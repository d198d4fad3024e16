/*
 * Builds one notification from the title, text and id extras carried by the broadcast intent, on
 * the race channel, and posts it so that a tap opens MainActivity and dismisses it.
 */
package com.cyrero.f1timer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.cyrero.f1timer.utils.MESSAGE_CHANNEL_GP_ID
import com.cyrero.f1timer.utils.MESSAGE_ID_EXTRA
import com.cyrero.f1timer.utils.MESSAGE_TEXT_EXTRA
import com.cyrero.f1timer.utils.MESSAGE_TITLE_EXTRA

/**
 * Receives the race alarms that MainActivity schedules and posts their notification.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Request code 0 with an equal intent each time, so every notification shares one
        // immutable PendingIntent to MainActivity.
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, MESSAGE_CHANNEL_GP_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(intent.getStringExtra(MESSAGE_TITLE_EXTRA))
            .setContentText(intent.getStringExtra(MESSAGE_TEXT_EXTRA))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id comes from the extra and defaults to 0; a later notification with the same id
        // replaces the shown one instead of adding another.
        notificationManager.notify(intent.getIntExtra(MESSAGE_ID_EXTRA, 0), notification)
    }
}
