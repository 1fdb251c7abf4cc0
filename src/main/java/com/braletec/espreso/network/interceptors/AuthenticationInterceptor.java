package com.braletec.espreso.network.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor adds the API Key to the request
 * before going to the server
 */
public class AuthenticationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        /* Do not add auth to requests that don't need it */
        if (isAuthDisabled() || hasApiKey(original)) {
            return chain.proceed(original);
        }

        /* Add api token to request */
        Request.Builder builder = original.newBuilder()
                .header("apikey", "YOUR_API_KEY");

        Request request = builder.build();

        return chain.proceed(request);
    }

    /**
     * Returns if the current request already has
     * an API key
     */
    public final boolean hasApiKey(Request request) {
        return (request.header("apikey") != null);
    }

    /**
     * Returns whether authentication should be disabled
     * for this request.
     *
     * @return whether the API key header should be skipped
     */
    public final boolean isAuthDisabled() {
        return false;
    }
}
