/*
 * Builds the push use cases from the application's token repository, push manager and push API
 * service, so callers such as NotificationWorker need only pass a context where one is needed.
 */
package com.braletec.espreso.data.push

import android.content.Context
import com.braletec.espreso.Espreso
import com.braletec.espreso.network.Api

class PushModule {
    companion object {
        /**
         * Each call returns a new instance; nothing is cached.
         */
        @JvmStatic
        fun newRegisterToken() = RegisterToken(
            tokenRepository = Espreso.app.tokenRepository,
            pushService = Api.getPushService(),
            pushManager = Espreso.app.pushManager
        )

        @JvmStatic
        fun newShowPushNotification(context: Context) = ShowPushNotification(
            context = context,
            pushManager = Espreso.app.pushManager
        )

        @JvmStatic
        fun newUnregisterToken() = UnregisterToken(
            Espreso.app.tokenRepository,
            Api.getPushService(),
            Espreso.app.pushManager
        )
    }
}
