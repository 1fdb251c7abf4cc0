/*
 * Unregisters the device push token: the token from the repository is sent to the push service,
 * and the result is true on success or false on any error. Cleanup then always deletes the stored
 * token, clears the push manager's token and disables push, in that order.
 */
package com.braletec.espreso.data.push

import com.braletec.espreso.data.managers.push.PushManager
import com.braletec.espreso.data.repository.TokenRepository
import com.braletec.espreso.network.interceptors.services.PushService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.braletec.espreso.data.models.PushResponse
import com.braletec.espreso.data.models.PushState
import timber.log.Timber

open class UnregisterToken(
    private val tokenRepository: TokenRepository,
    private val pushService: PushService,
    private val pushManager: PushManager,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * Because onErrorReturn turns every error into false, doOnEvent always receives a value, so
     * cleanup runs after success and after failure alike.
     */
    operator fun invoke(): Single<Boolean> =
        tokenRepository.deviceToken
            .subscribeOn(ioScheduler)
            .flatMap(::unregisterToken)
            .map { true }
            .onErrorReturn { false }
            .doOnEvent { _, _ ->
                // The returned Completable is lazy, so it has to be subscribed to delete the token
                tokenRepository.clear().onErrorComplete().subscribe()
                pushManager.clearToken()
                pushManager.setPushEnabled(false)
            }

    /**
     * Pairs the response with its token so the success log can show both.
     */
    private fun unregisterToken(token: String) =
        pushService
            .unregisterPush(token)
            .subscribeOn(ioScheduler)
            .map { pushResponse -> Pair(token, pushResponse) }
            .doOnSuccess { (token: String, pushResponse: PushResponse) ->
                Timber.i("Unregistering push token: $token is success ${pushResponse.isPushUnregisterSuccessful}")
                if (pushResponse.isPushUnregisterSuccessful) {
                    // Push state changes only when the service confirms unregistration.
                    pushManager.updatePushState(PushState(pushResponse.message))
                }
            }
            .doOnError { exception ->
                Timber.e(exception, "Unregistering push token: $token failed")
            }
}
