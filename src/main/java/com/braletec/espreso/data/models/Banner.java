/*
 * Holds a banner's id and name, mapped from JSON keys of the same names and made Parcelable.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable{

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    /**
     * Arguments come id first, while the parcel stores name first; the two orders are independent.
     */
    public Banner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    // parcelable implementation

    public Banner(Parcel in) {
        // Reads name before id to mirror writeToParcel.
        name = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static hook Android looks up to rebuild Banner objects from a Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
