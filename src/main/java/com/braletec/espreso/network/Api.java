/*
 * Builds the app's single HTTP stack and hands out typed endpoint proxies. The constructor
 * assembles an OkHttp client (disk cache, Stetho, interceptors for user agent, query params and
 * the apikey header, timeouts), a Gson converter and a Retrofit instance whose Rx call adapter
 * moves requests off the main thread, then creates the four service proxies from it. Stetho is a
 * network interceptor, so it sees requests after the three application interceptors have changed
 * them. The static getters build the shared instance on first use, and retrofit() returns null
 * until an Api has been constructed.
 */
package com.braletec.espreso.network;

import com.braletec.espreso.Const;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.network.interceptors.AuthenticationInterceptor;
import com.braletec.espreso.network.interceptors.QueryParamsInterceptor;
import com.braletec.espreso.network.interceptors.UserAgentInterceptor;
import com.braletec.espreso.network.interceptors.services.ArticleService;
import com.braletec.espreso.network.interceptors.services.CommentService;
import com.braletec.espreso.network.interceptors.services.CommonService;
import com.braletec.espreso.network.interceptors.services.PushService;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * Disk cache limit in bytes: 1 * 1024 * 1024 * 10 = 10,485,760, i.e. 10 MiB.
     */
    public final int maxCacheSize = 1 * 1024 * 1024 * 10;
    public final ArticleService articleService;
    public final CommentService commentService;
    public final CommonService commonService;
    public final PushService pushService;
    /**
     * Set by the constructor, so each new Api replaces it; ErrorUtils reads it through retrofit().
     */
    public static Retrofit retrofitInstance;
    public static Api sharedInstance;

    public Api() {
        /* Okhttp client */
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        Cache cache = null;
        File cacheDir = Espreso.getApp().getApplicationContext().getCacheDir();

        // The cache is optional: if the app has no cache directory, the client is built without
        // one and every request goes to the network.
        if (cacheDir != null) {
            File httpCacheDirectory = new File(cacheDir, "HttpResponseCache");
            cache = new Cache(httpCacheDirectory, maxCacheSize);
            okHttpBuilder.cache(cache);
        }

        /// Enable Stetho network debugging
        okHttpBuilder.addNetworkInterceptor(new StethoInterceptor());

        /* Set our custom user-agent */
        okHttpBuilder.addInterceptor(new UserAgentInterceptor());

        /* Force api query params */
        okHttpBuilder.addInterceptor(new QueryParamsInterceptor());

        /* Api authentication token */
        okHttpBuilder.addInterceptor(new AuthenticationInterceptor());

        /* Timeouts */
        okHttpBuilder.connectTimeout(Const.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(Const.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(Const.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        /* Gson */
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setPrettyPrinting()
                .create();

        /* Retrofit api */
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(Const.API_BASE_URL)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                /* Call callbacks on the main thread, where Retrofit puts them by itself only on Dalvik */
                .callbackExecutor(AndroidSchedulers.mainThread()::scheduleDirect);

        /* Use RxThread call adapter */
        RxThreadCallAdapter rxThreadCallAdapter = new RxThreadCallAdapter(
                Schedulers.io(),
                AndroidSchedulers.mainThread()
        );
        // This factory wraps RxJava2CallAdapterFactory, so Single endpoints get IO subscription
        // and main-thread delivery. Endpoints returning plain Call fall through to Retrofit's
        // built-in adapter and use the callback executor above.
        retrofitBuilder.addCallAdapterFactory(rxThreadCallAdapter);

        retrofitInstance = retrofitBuilder.build();


        // The proxies are created once per Api and kept in final fields; the static getters below
        // reuse them through the shared instance.
        articleService = retrofitInstance.create(ArticleService.class);
        commentService = retrofitInstance.create(CommentService.class);
        commonService = retrofitInstance.create(CommonService.class);
        pushService = retrofitInstance.create(PushService.class);
    }

    public static Retrofit retrofit() {
        return retrofitInstance;
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object unless
     * sharedInstance is reassigned.
     */
    public static Api getInstance() {
        if (sharedInstance == null)
            sharedInstance = new Api();
        return sharedInstance;
    }

    /**
     * Each service getter goes through getInstance(), so calling any of them first is enough to
     * set retrofitInstance.
     */
    public static ArticleService getArticleService() {
        return getInstance().articleService;
    }

    public static CommentService getCommentService() {
        return getInstance().commentService;
    }

    public static CommonService getCommonService() {
        return getInstance().commonService;
    }

    public static PushService getPushService() {
        return getInstance().pushService;
    }
}
