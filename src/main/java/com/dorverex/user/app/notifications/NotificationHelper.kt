/*
 * Posts a text notification on a channel named "default". sendNotification first calls
 * initChannel, which registers the channel and returns a builder bound to it. It then fills in
 * icons, text, sound and the tap action, and issues the notification under a random id.
 */
package com.dorverex.user.app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.dorverex.user.R
import java.util.Random

class NotificationHelper(private val context: Context) {
    companion object {
        private const val TITLE = "title"
        private const val PAYLOAD = "payload"
    }
    /**
     * When pendingIntent is null, the notification gets no content intent.
     */
    fun sendNotification(title: String, message: String, pendingIntent: PendingIntent?) {
        val defaultSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel is registered before the builder is used, because a notification posted to
        // an unregistered channel is not shown on Android 8 and later.
        val mNotifyBuilder = initChannel()
        // BigTextStyle shows the whole message when the notification is expanded, while the
        // content text shows it collapsed. Auto-cancel removes it once it is tapped.
        mNotifyBuilder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message).setDefaults(Notification.DEFAULT_ALL)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setContentIntent(pendingIntent)

        // The id is random in [0, Int.MAX_VALUE), so each call normally adds a new notification,
        // and a repeated id would replace the earlier one.
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Build the notification and issues it with notification manager.
        mNotificationManager.notify(Random().nextInt(Int.MAX_VALUE), mNotifyBuilder.build())
    }

    fun initChannel(): NotificationCompat.Builder {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel id and name are both "default", and the builder returned below must use that
        // same id.
        val notificationChannel =
            NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT)
        // Provide user description
        notificationChannel.description = "default"

        // Finally register the NotificationChannel with the Notification Manager
        mNotificationManager.createNotificationChannel(notificationChannel)
        // Calling createNotificationChannel for an existing id does not recreate the channel, so
        // the user's settings for it are kept.
        return NotificationCompat.Builder(context, "default")
    }

    /**
     * Shows picture when the notification is expanded, with messageBody as the summary. The style
     * is returned without being attached to any builder.
     */
    private fun bigPictureStyle(messageBody: String, picture: Bitmap): NotificationCompat.BigPictureStyle {
        val s = NotificationCompat.BigPictureStyle()
        s.setSummaryText(messageBody)
        s.bigPicture(picture)
        return s
    }

}
