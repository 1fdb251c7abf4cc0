/*
 * One article tag, an id and its text, made Parcelable so tag lists can travel inside ArticleExtra
 * and ArticleResponse.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AticleTags implements Parcelable {

    public long id;

    public String tag;

    public AticleTags() {
    }

    public AticleTags(Parcel in) {
        // Id then tag, the same order writeToParcel writes them; changing one side without the
        // other breaks unparcelling.
        id = in.readLong();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AticleTags> CREATOR = new Creator<AticleTags>() {
        @Override
        public AticleTags createFromParcel(Parcel in) {
            return new AticleTags(in);
        }

        @Override
        public AticleTags[] newArray(int size) {
            return new AticleTags[size];
        }
    };
}
