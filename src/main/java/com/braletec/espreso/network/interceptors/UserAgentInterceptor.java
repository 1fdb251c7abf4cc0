package com.braletec.espreso.network.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor sets the app's own User-Agent
 * on every request
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", getUserAgent())
                .build();

        return chain.proceed(request);
    }

    /**
     * App name and the Android version, e.g. "Espreso Android 14"
     */
    public final String getUserAgent() {
        return "Espreso Android " + Build.VERSION.RELEASE;
    }
}
