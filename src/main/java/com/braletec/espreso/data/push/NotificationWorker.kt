/*
 * Runs a WorkManager job that rebuilds a push message from its input data, fetches its image
 * through Glide at 300 by 300, and passes both to ShowPushNotification. createOneTimeRequest packs
 * the message with toData, and doWork reads the same keys back with toPushMessage.
 */
package com.braletec.espreso.data.push

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.braletec.espreso.data.models.PushMessage
import com.bumptech.glide.Glide
import timber.log.Timber

class NotificationWorker(val appContext: Context, parameters: WorkerParameters) : Worker(appContext, parameters) {
    val showNotification: ShowPushNotification = PushModule.newShowPushNotification(appContext)
    /**
     * Throws if the input has no image key, which toData leaves out when the message has no image.
     */
    val image: String get() = inputData.getString(EXTRA_IMAGE)!!

    override fun doWork(): Result {
        val photo = try {
            // A missing or failed image is caught below, so the notification still appears with a
            // null photo.
            image
            Glide.with(appContext)
                .asBitmap()
                .load(image)
                .submit(300, 300)
                .get()
        } catch (ex: Exception) {
            Timber.e(ex, "Error loading notification image $image")
            null
        }
        // A failure while showing ends the work as failed, with no retry.
        return try {
            showNotification.invoke(inputData.toPushMessage(), photo)
            Result.success()
        } catch (ex: Exception) {
            Result.failure()
        }
    }
    companion object {
        @JvmStatic
        fun createOneTimeRequest(pushMessage: PushMessage): WorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInputData(pushMessage.toData())
            .build()
    }
}
