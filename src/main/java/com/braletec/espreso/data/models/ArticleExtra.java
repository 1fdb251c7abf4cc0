/*
 * Bundles the extra material shown around an article, a PrevNext object, tags, related and other
 * articles and comments, as a Parcelable. Lists are written with writeTypedList and read back with
 * the matching CREATOR of each element type, in the same order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleExtra implements Parcelable {

    public PrevNext prevnext;

    public List<AticleTags> tags;

    public List<Article> related;

    public List<Article> other;

    public List<Comment> comments;


    public ArticleExtra() {
    }

    public ArticleExtra(Parcel in) {
        // Read order must match writeToParcel; a null list written there reads back as null, not
        // as an empty list.
        prevnext = in.readParcelable(PrevNext.class.getClassLoader());
        tags = in.createTypedArrayList(AticleTags.CREATOR);
        related = in.createTypedArrayList(Article.CREATOR);
        other = in.createTypedArrayList(Article.CREATOR);
        comments = in.createTypedArrayList(Comment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(prevnext, flags);
        dest.writeTypedList(tags);
        dest.writeTypedList(related);
        dest.writeTypedList(other);
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleExtra> CREATOR = new Creator<ArticleExtra>() {
        @Override
        public ArticleExtra createFromParcel(Parcel in) {
            return new ArticleExtra(in);
        }

        @Override
        public ArticleExtra[] newArray(int size) {
            return new ArticleExtra[size];
        }
    };
}
