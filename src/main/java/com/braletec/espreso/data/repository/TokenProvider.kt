package com.braletec.espreso.data.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import net.trikoder.android.kurir.core.rx.onErrorSafe
import net.trikoder.android.kurir.core.rx.onSuccessSafe
import timber.log.Timber

/**
 * This class can access Firebase messaging API to provide access to the push device token
 * as well as delete device token.
 */
internal class TokenProvider : TokenRepository {
    /**
     * Transform callback based logic to the Single type.
     */
    override val deviceToken: Single<String>
        get() = Single.create { fetchToken(emitter = it) }

    /**
     * Delete a device token and return its [Task].
     *
     * @see FirebaseMessaging.deleteToken
     */
    private fun deleteDeviceToken() =
        FirebaseMessaging.getInstance().deleteToken()

    /**
     * Fetch Firebase device token and use callback for delivery.
     *
     * @see FirebaseMessaging.getToken
     */
    private fun fetchToken(emitter: SingleEmitter<String>) {
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task ->
                handleTokenTask(emitter = emitter, task = task)
            }
            .addOnFailureListener { exception -> emitError(emitter, exception) }
    }

    /**
     * Handle completed [Task] for the fetching Firebase instance id result.
     */
    private fun handleTokenTask(emitter: SingleEmitter<String>, task: Task<String>) {
        if (!task.isSuccessful) {
            Timber.w(task.exception, "Fetching Firebase instanceId failed")
            task.exception?.let(emitter::onErrorSafe)
        }

        try {
            val token = task.result
            if (token != null) {
                Timber.d("Firebase device token available: $token")
                emitter.onSuccessSafe(token)
            } else {
                emitter.onErrorSafe(IllegalArgumentException("Firebase token appears to be null"))
            }
        } catch (e: Exception) {
            emitter.onErrorSafe(e)
        }
    }

    private fun emitError(emitter: SingleEmitter<String>, exception: Exception) {
        emitter.onErrorSafe(exception)
    }

    /**
     * Delete a device token asynchronously but for the Completable type.
     */
    override fun clear(): Completable =
        Completable.create { emitter ->
            deleteDeviceToken()
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { exception -> emitter.onError(exception) }
        }
}
