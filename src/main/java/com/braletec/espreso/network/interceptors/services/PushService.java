/*
 * Registers and unregisters a push token with the API.
 */
package com.braletec.espreso.network.interceptors.services;

import com.braletec.espreso.data.models.PushResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PushService {

    @GET("push_notification_register")
    Single<PushResponse> registerPush(@Query("token") String token);

    @GET("push_notification_unregister")
    Single<PushResponse> unregisterPush(@Query("token") String token);

    /**
     * Uses the same register endpoint as registerPush but sends new_token and old_token instead of
     * token, which replaces a previously registered token.
     */
    @GET("push_notification_register")
    Single<PushResponse> updatePush(@Query("new_token") String newToken,
                                    @Query("old_token") String oldToken);
}
