/*
 * Converts a PushMessage to WorkManager Data and back, using the same six keys both ways.
 */
package com.braletec.espreso.data.push

import androidx.work.Data
import com.braletec.espreso.data.models.PushMessage

/**
 * NotificationWorker reads the image by this key.
 */
const val EXTRA_IMAGE = "image"

/**
 * Null fields are left out, so getString returns null for them and the round trip keeps nulls.
 */
fun PushMessage.toData() = Data.Builder().apply {
    // action
    action?.let {
        putString("action", it)
    }
    message_id?.let {
        putString("message_id", it)
    }
    title?.let {
        putString("title", it)
    }
    message?.let {
        putString("message", it)
    }
    image?.let {
        putString(EXTRA_IMAGE, it)
    }
    url?.let {
        putString("url", it)
    }


}.build()

fun Data.toPushMessage() = PushMessage().apply {
    action = getString("action")
    message_id = getString("message_id")
    title = getString("title")
    message = getString("message")
    image = getString(EXTRA_IMAGE)
    url = getString("url")
}
