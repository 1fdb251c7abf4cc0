/*
 * Declares the article endpoints for Retrofit. Two of them return Single and go through
 * RxThreadCallAdapter's threading, while the gallery and extras calls return Call for the caller
 * to execute or enqueue.
 */
package com.braletec.espreso.network.interceptors.services;

import com.braletec.espreso.data.models.ArticleExtra;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;
import com.braletec.espreso.data.models.Gallery;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api calls for fetching various articles
 */
public interface ArticleService {

    /**
     * The boxed parameters are optional because Retrofit drops a query parameter whose value is
     * null; page is an int, so it is always sent.
     */
    @GET("article_list")
    Single<ArticleListResponse> getArticleList(@Query("type") String type,
                                               @Query("type_id") Long typeId,
                                               @Query("query") String query,
                                               @Query("per_page") Integer perPage,
                                               @Query("page") int page);

    @GET("article")
    Single<ArticleResponse> getSingle(@Query("id") long articleId);

    @GET("gallery")
    Call<Gallery> getGallery(@Query("id") String articleSlug,
                             @Query("article_id") Long articleId);


    @GET("article_extras")
    Call<ArticleExtra> getArticleExtra(@Query("id") long articleId);
}
