/*
 * Declares the setup request and the custom page request; each returns Single, so both run through
 * RxThreadCallAdapter's scheduling.
 */
package com.braletec.espreso.network.interceptors.services;

import com.braletec.espreso.data.models.CustomPageResponse;
import com.braletec.espreso.data.models.Setup;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonService {

    @GET("setup")
    Single<Setup> getConfig();

    @GET("custom_page")
    Single<CustomPageResponse> getCustomPage(@Query("page") String type);
}
