/*
 * Declares the comment endpoints: listing an article's comments, voting on a comment and posting a
 * new comment. All three return Single, so RxThreadCallAdapter runs them on the IO scheduler and
 * delivers results on the main thread.
 */
package com.braletec.espreso.network.interceptors.services;

import com.braletec.espreso.data.models.CommentsResponse;
import com.braletec.espreso.data.models.CommentsSendResponse;
import com.braletec.espreso.data.models.CommentsVoteResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentService {

    /* Articles comments section */

    interface ORDER {
        /**
         * Values for the order parameter of getComments.
         */
        String ASC = "asc";
        String DESC = "desc";
    }

    interface SORT {
        /**
         * Values for the sort parameter of getComments.
         */
        String THREADED = "threaded";
        String TIME = "time";
        String PLUS = "plus";
        String MINUS = "minus";

    }

    @GET("comments_list")
    Single<CommentsResponse> getComments(@Query("id") long articleId,
                                         @Query("sort") String sort,
                                         @Query("order") String order,
                                         @Query("page") int page,
                                         @Query("per_page") int perPage);

    /**
     * The vote is sent with GET, and its three identifying values travel as request headers;
     * Retrofit omits any header whose value is null.
     */
    @GET("comments_vote")
    Single<CommentsVoteResponse> commentsVote(@Query("id") String commentId,
                                              @Query("type") String voteDirection,
                                              @Header("SecretSauce") String deviceHash,
                                              @Header("SecretFormula") String deviceId,
                                              @Header("SecretKey") String appHash);

    /**
     * Sent as a form-encoded POST body; Retrofit leaves a null rid or rrid out of the form.
     */
    @FormUrlEncoded
    @POST("comments_send")
    Single<CommentsSendResponse> commentSend(@Field("id") long articleId,
                                             @Field("name") String userName,
                                             @Field("text") String commentText,
                                             @Field("rid") Long rid,
                                             @Field("rrid") Long rrid
    );
}
