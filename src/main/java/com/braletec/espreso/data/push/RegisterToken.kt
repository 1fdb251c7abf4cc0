/*
 * Sends the device's push token to the backend and reports the outcome as a Single<Boolean>. The
 * token comes from the caller or, if that is null or empty, from the token repository.
 * registerOrUpdate then picks an update with the old stored token or a fresh registration. A
 * successful response saves the token and push state in the push manager.
 */
package com.braletec.espreso.data.push

import com.braletec.espreso.core.isNotNullNorEmpty
import com.braletec.espreso.data.managers.push.PushManager
import com.braletec.espreso.data.models.PushResponse
import com.braletec.espreso.data.models.PushState
import com.braletec.espreso.data.repository.TokenRepository
import com.braletec.espreso.network.interceptors.services.PushService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RegisterToken(
    val tokenRepository: TokenRepository,
    val pushService: PushService,
    val pushManager: PushManager,
    val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * Defer runs resolveToken on each subscription, not when invoke is called.
     */
    operator fun invoke(providedToken: String? = null): Single<Boolean> =
        Single.defer {

            resolveToken(providedToken)

        }.flatMap { token ->

            registerOrUpdate(token)
                .subscribeOn(ioScheduler)
                .map { pushResponse ->
                    Pair(token, pushResponse)
                }.doOnSuccess { pair ->

                    handleRegistration(pair)

                }.doOnError { error ->
                    Timber.e(error, "Sending push token: $token to backend failed")
                }
        }.map {
            // True only means a response came back; its own success flag is not checked here.
            true
        }.onErrorReturn {

            // Errors from resolving or sending, already logged, become false.
            false
        }

    private fun registerOrUpdate(token: String): Single<PushResponse> {

        // update token if new one is different
        val storedToken = pushManager.getToken()
        // Example: stored "a" and new "b" sends updatePush("b", "a"); a stored token that is empty
        // or equal to the new one registers instead.
        val sendTokenOnBackend =
            if (storedToken.length > 0 && storedToken != token) {
                storedToken
            } else null

        return sendTokenOnBackend
            ?.let { oldToken ->
                pushService.updatePush(token, oldToken)
            }
            ?: pushService.registerPush(token)
    }

    private fun handleRegistration(pair: Pair<String, PushResponse>) {

        val (token, pushResponse) = pair
        Timber.i("Sending push token: $token to backend is success ${pushResponse.isPushRegisterSuccessful()}")

        // A failed response leaves the old stored token in place for the next update.
        if (pushResponse.isPushRegisterSuccessful()) {

            // assign token to local
            pushManager.saveToken(token)

            pushManager.updatePushState(PushState(pushResponse.message))
        }
    }

    private fun resolveToken(providedToken: String?) = if (providedToken.isNotNullNorEmpty()) {
        // The check above rules out null, so the !! cannot throw.
        Single.just(providedToken!!)
    } else {
        tokenRepository.deviceToken
            .subscribeOn(ioScheduler)
    }

}
