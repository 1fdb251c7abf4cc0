/*
 * Builds and posts a system notification for a push message that opens NotificationActivity with
 * the message when tapped. A loaded bitmap selects a big-picture layout, otherwise a big-text
 * layout is used. Vibration is added only when the push manager has it enabled. The current time
 * in milliseconds serves as the notification id, the PendingIntent request code and part of the
 * intent action.
 */
package com.braletec.espreso.data.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.braletec.espreso.R
import com.braletec.espreso.activities.NotificationActivity
import com.braletec.espreso.data.managers.push.PushManager
import com.braletec.espreso.data.models.PushMessage
import timber.log.Timber

class ShowPushNotification(val context: Context, val pushManager: PushManager) {

    operator fun invoke(pushMessage: PushMessage, bitmapPhoto: Bitmap? = null) {

        val now = System.currentTimeMillis()
        // Truncating milliseconds to Int gives an id that differs from one millisecond to the
        // next; it can be negative.
        val notificationId = now.toInt()

        val title = pushMessage.title
        val message = pushMessage.message

        val show = Intent(context, NotificationActivity::class.java)
            .apply {
                putExtra("push_message_extra", pushMessage)
                // A unique action keeps intents for different notifications from matching, so one
                // PendingIntent does not take over another's extras.
                action = "espreso:${now}"
            }
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0; FLAG_ONE_SHOT lets the
        // intent be used once.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            show,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_IMMUTABLE
            else 0) or PendingIntent.FLAG_ONE_SHOT
        )

        val soundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // On Android 8 and later the notification shows only if a channel with this id exists.
        val notification = NotificationCompat.Builder(context, "espreso_notifikacije")
            .setSmallIcon(R.drawable.notification)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(message)
            .setColor(0xFFED1D24.toInt())
            .setLights(0xFFED1D24.toInt(), 1000, 1000)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(contentIntent)

        bitmapPhoto?.let { bitmap ->
            Timber.i("sendNotification: has photo")
            notification.setStyle(
                NotificationCompat.BigPictureStyle()
                .setBigContentTitle(title)
                .setSummaryText(message)
                .bigPicture(bitmap))
        } ?: run {
            notification.setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(message))
            Timber.i("sendNotification: NO photo")
        }

        val builtNotification = notification.build()
        // Vibration is added to the built Notification's defaults after build, not through the
        // builder.
        with(builtNotification) {
            if (pushManager.isVibrationEnabled()) {
                defaults = defaults or Notification.DEFAULT_VIBRATE
            }
        }

        // create the notification
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        nm?.notify(notificationId, builtNotification)

        // notificationId is a unique int for each notification that you must define
    }
}
