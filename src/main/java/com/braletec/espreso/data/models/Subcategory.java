/*
 * One subcategory with its id, name, menu visibility flags, order, url, color and targeting
 * string, decoded from JSON and Parcelable for passing between components. Both parcel methods
 * keep a single field order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Subcategory implements Parcelable {

    public long id;
    public String name;
    public boolean menu_show;
    public boolean top_menu_show;
    public int order;

    public String url;
    public String color;

    /**
     * JSON key dfp_targeting maps to this field.
     */
    @SerializedName("dfp_targeting")
    public String dfpTargeting;

    public Subcategory() {
    }

    /**
     * Leaves flags false, order 0, and url, color and dfpTargeting null.
     */
    public Subcategory(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final Creator<Subcategory> CREATOR = new Creator<Subcategory>() {
        @Override
        public Subcategory createFromParcel(Parcel in) {
            return new Subcategory(in);
        }

        @Override
        public Subcategory[] newArray(int size) {
            return new Subcategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Booleans are stored as single bytes, 1 or 0.
        dest.writeByte(this.menu_show ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top_menu_show ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order);
        dest.writeString(this.url);
        dest.writeString(this.color);
        dest.writeString(this.dfpTargeting);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    public Subcategory(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.menu_show = in.readByte() != 0;
        this.top_menu_show = in.readByte() != 0;
        this.order = in.readInt();
        this.url = in.readString();
        this.color = in.readString();
        this.dfpTargeting = in.readString();
    }
}
