/*
 * Wraps one article with its tags and related articles so the three can be passed together between
 * Android components.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleResponse implements Parcelable {

    public Article article;

    public List<AticleTags> tags;

    public List<Article> related;


    public ArticleResponse(Parcel in) {
        // Reads the three fields in the same order writeToParcel writes them; the class offers no
        // other constructor.
        article = in.readParcelable(Article.class.getClassLoader());
        tags = in.createTypedArrayList(AticleTags.CREATOR);
        related = in.createTypedArrayList(Article.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(article, flags);
        dest.writeTypedList(tags);
        dest.writeTypedList(related);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<ArticleResponse> CREATOR = new Creator<ArticleResponse>() {
        @Override
        public ArticleResponse createFromParcel(Parcel in) {
            return new ArticleResponse(in);
        }

        @Override
        public ArticleResponse[] newArray(int size) {
            return new ArticleResponse[size];
        }
    };
}
