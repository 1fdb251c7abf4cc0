/*
 * One page of articles with the response status that carries paging numbers, plus a creation time,
 * made Parcelable so it can be passed between Android components.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleListResponse implements Parcelable {

    /**
     * Starts as an empty list for a new object, but unparcelling replaces it with whatever was
     * written, which is null if null was written.
     */
    public List<Article> articles = new ArrayList<>();

    public ResponseStatus status;

    public Date createdAt;

    public ArticleListResponse() {
    }

    public ArticleListResponse(ResponseStatus status) {
        this.status = status;
    }

    /**
     * Returns 0 when there is no status, e.g. a response built with the no-argument constructor
     * and never filled.
     */
    public int getCurrentPage() {
        int page = 0;
        if (status != null)
            page = status.current_page;
        return page;
    }

    public int getNextPage() {
        // Like getCurrentPage, a missing status gives 0, the same value as a next_page of 0.
        int page = 0;
        if (status != null)
            page = status.next_page;
        return page;
    }

    // parcelable implementation

    public ArticleListResponse(Parcel in) {
        articles = in.createTypedArrayList(Article.CREATOR);
        status = in.readParcelable(ResponseStatus.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        // -1 marks a null createdAt, matching the value writeToParcel writes.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(articles);
        dest.writeParcelable(status, flags);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleListResponse> CREATOR = new Creator<ArticleListResponse>() {
        @Override
        public ArticleListResponse createFromParcel(Parcel in) {
            return new ArticleListResponse(in);
        }

        @Override
        public ArticleListResponse[] newArray(int size) {
            return new ArticleListResponse[size];
        }
    };
}
