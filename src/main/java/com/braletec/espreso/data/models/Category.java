/*
 * Describes one news category with its colors, menu flags, order, ad targeting string and
 * subcategories. It is Parcelable and also serves as an expandable parent row: the child rows are
 * only the subcategories whose menu_show flag is set, and a row starts collapsed. The top menu
 * uses a separate filter on top_menu_show.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable, ParentListItem {

    /**
     * Integer codes grouped in an interface so they read as Category.Type.HOME and so on.
     */
    public interface Type {
        int REAL = 0;
        int HOME = 1;
        int LATEST = 2;
        int SETTINGS = 3;
    }

    public long id;

    public String name;

    public String url;

    public String color;

    public String background_color;

    public boolean menu_show;

    public boolean top_menu_show;

    public boolean link;

    public int order;

    public List<Subcategory> subcategories;

    /**
     * The JSON key is dfp_targeting; only the four-argument constructor sets it directly.
     */
    @SerializedName("dfp_targeting")
    public String dfpTargeting;

    public int categoryType;


    public Category() {

    }

    public Category(long id, String name, List<Subcategory> subcategories) {
        this.id = id;
        this.name = name;
        this.subcategories = subcategories;
    }

    public Category(long id, String name, List<Subcategory> subcategories, String dfpTargeting) {
        this.id = id;
        this.name = name;
        this.subcategories = subcategories;
        this.dfpTargeting = dfpTargeting;
    }

    /**
     * Returns null when subcategories is null, otherwise a new list, possibly empty, of those with
     * menu_show set; e.g. three subcategories with only the second shown give a one-item list.
     */
    public List<Subcategory> getVisibleSubcategories() {
        List<Subcategory> items = null;
        if (subcategories != null) {
            items = new ArrayList<>();
            for (Subcategory s : subcategories) {
                if (s.menu_show) items.add(s);
            }
        }
        return items;
    }

    /**
     * Same as getVisibleSubcategories but filters on top_menu_show instead.
     */
    public List<Subcategory> topMenuGetVisibleSubcategories() {
        List<Subcategory> items = null;
        if (subcategories != null) {
            items = new ArrayList<>();
            for (Subcategory s : subcategories) {
                if (s.top_menu_show) items.add(s);
            }
        }
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    @Override
    public List<?> getChildItemList() {
        return getVisibleSubcategories();
    }


    // parcelable implementation

    public Category(Parcel in) {
        // Reads in writeToParcel's order, which ends with categoryType then dfpTargeting, unlike
        // the field declaration order.
        id = in.readLong();
        name = in.readString();
        url = in.readString();
        color = in.readString();
        background_color = in.readString();

        menu_show = in.readByte() != 0;
        top_menu_show = in.readByte() != 0;
        link = in.readByte() != 0;
        order = in.readInt();

        // Subcategory.CREATOR must match the writeTypedList call below; a null list comes back as
        // null.
        subcategories = in.createTypedArrayList(Subcategory.CREATOR);
        categoryType = in.readInt();
        dfpTargeting = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(color);
        dest.writeString(background_color);

        dest.writeByte((byte) (menu_show ? 1 : 0));
        dest.writeByte((byte) (top_menu_show ? 1 : 0));
        dest.writeByte((byte) (link ? 1 : 0));
        dest.writeInt(order);

        dest.writeTypedList(subcategories);
        dest.writeInt(categoryType);
        dest.writeString(dfpTargeting);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
