/*
 * Holds one news article as parsed from JSON and lets Android pass it between components as a
 * Parcelable. Two articles count as equal when their ids match, whatever their other fields. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * moving a field means changing both places together.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Article implements Parcelable {


    public long id;

    public String preheading;

    public String heading;

    public String lead;

    public List<String> text;

    public String image_ls;

    public String image_sq;

    public long category_id;

    public long subcategory_id;

    public Date date;

    public boolean has_video;

    public boolean has_poll;

    public boolean has_gallery;

    public long num_social;

    public boolean comments;

    public long num_comments;

    public boolean pagination;

    public String url;

    public String short_url;

    /**
     * The JSON key is base_url; the Java field uses camel case.
     */
    @SerializedName("base_url")
    public String baseUrl;

    public Category category;


    public Article() {
    }

    public Article(long id, String heading) {
        this.id = id;
        this.heading = heading;
    }

    /**
     * Only id is compared, so two copies of the same article with different headings are equal.
     */
    @Override
    public boolean equals(Object o) {

        if(o == null) {
            return false;
        } else if(!(o instanceof Article)) {
            return false;
        } else if (this.id == ((Article)o).id) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {

        int hash = 53;

        // Hashes the id's decimal text so equal ids give equal hashes: id 0 gives 3*53 = 159, and
        // id 7 gives 159 + "7".hashCode(), which is 159 + 55 = 214.
        hash = 3 * hash + ((id == 0) ? 0 : (Long.toString(id).hashCode()));

        return hash;
    }

    // parcelable implementation

    public Article(Parcel in) {
        // Must mirror writeToParcel field for field; a single mismatch shifts every later read.
        id = in.readLong();
        preheading = in.readString();
        heading = in.readString();
        lead = in.readString();
        text = in.createStringArrayList();
        image_ls = in.readString();
        image_sq = in.readString();
        category_id = in.readLong();
        subcategory_id = in.readLong();
        long tmpDate = in.readLong();
        // -1 is the marker written for a null date and is turned back into null here.
        date = tmpDate == -1 ? null : new Date(tmpDate);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        has_video = in.readByte() != 0;
        has_poll = in.readByte() != 0;
        has_gallery = in.readByte() != 0;
        num_social = in.readLong();
        comments = in.readByte() != 0;
        num_comments = in.readLong();
        pagination = in.readByte() != 0;

        url = in.readString();
        short_url = in.readString();
        baseUrl = in.readString();
        // Category's class loader is passed so its Parcelable CREATOR can be found when
        // unparcelling.
        category = in.readParcelable(Category.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(preheading);
        dest.writeString(heading);
        dest.writeString(lead);
        dest.writeStringList(text);
        dest.writeString(image_ls);
        dest.writeString(image_sq);
        dest.writeLong(category_id);
        dest.writeLong(subcategory_id);
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeByte((byte) (has_video ? 1 : 0));
        dest.writeByte((byte) (has_poll ? 1 : 0));
        dest.writeByte((byte) (has_gallery ? 1 : 0));
        dest.writeLong(num_social);
        dest.writeByte((byte) (comments ? 1 : 0));
        dest.writeLong(num_comments);
        dest.writeByte((byte) (pagination ? 1 : 0));

        dest.writeString(url);
        dest.writeString(short_url);
        dest.writeString(baseUrl);
        dest.writeParcelable(category, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
