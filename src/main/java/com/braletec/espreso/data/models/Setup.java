/*
 * Setup data read from JSON: banners, categories, the navigation Menu and a setup version number.
 * It is Parcelable as a whole, and nested objects are rebuilt through the Banner and Category
 * CREATORs and Menu's class loader. Writing and reading must keep the order version, banners,
 * categories, menu.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Setup implements Parcelable {
    @SerializedName("banners")
    public List<Banner> banners;
    public List<Category> categories;

    @SerializedName("menu")
    public Menu menu;

    /**
     * The JSON key setup_version maps to this int; it is 0 when the key is missing.
     */
    @SerializedName("setup_version")
    public int setupVersion;

    public static final Creator<Setup> CREATOR = new Creator<Setup>() {
        @Override
        public Setup createFromParcel(Parcel in) {
            return new Setup(in);
        }

        @Override
        public Setup[] newArray(int size) {
            return new Setup[size];
        }
    };

    public Setup() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Banner and Category must be Parcelable with a CREATOR for writeTypedList and
        // createTypedArrayList to work.
        dest.writeInt(this.setupVersion);
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.categories);
        dest.writeParcelable(this.menu, flags);
    }

    public Setup(Parcel in) {
        this.setupVersion = in.readInt();
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.categories = in.createTypedArrayList(Category.CREATOR);
        // Menu is read with its class loader to match writeParcelable; a null menu reads back as
        // null.
        this.menu = in.readParcelable(Menu.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
