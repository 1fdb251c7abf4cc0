/*
 * Describes one navigation menu entry, decoded from JSON through Gson names and shown as an
 * expandable parent row with its items as children. The type string picks the kind of entry and is
 * checked against the Type constants. The value string is read as a number or as text depending on
 * that type. Comparison helpers treat two nulls as equal, and the parcel methods recurse into
 * child items in one fixed field order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class NavigationMenuItem implements Parcelable, ParentListItem {

  public String title;
  public int order;
  /**
   * <p>
   * Has multiple meanings.
   * It can be id in case of category, subcategory, tag,
   * url string in case of url type or a specific string in case of custom_page type.
   * </p>
   */
  public String value;
  /**
   * Expected to hold one of the Type constants; a null or unknown value makes every is-check
   * return false.
   */
  public String type;

  public String color;
  public String background;
  @SerializedName("selected_color")
  public String selectedColor;
  @SerializedName("selected_background")
  public String selectedBackground;
  @SerializedName("selected_line_color")
  public String selectedLineColor;

  public String icon;

  /**
   * Child entries; may be null, and the expandable list gets this list as is.
   */
  public List<NavigationMenuItem> items;

  /**
   * Not set by any constructor shown, so it stays false unless written directly or read from a
   * Parcel.
   */
  public boolean hasDivider;

  public NavigationMenuItem() {
  }

  public NavigationMenuItem(String title,
                            String type,
                            String value) {
    this.title = title;
    this.type = type;
    this.value = value;
  }

  @VisibleForTesting
  public NavigationMenuItem(String title,
                            String type,
                            String value,
                            List<NavigationMenuItem> items) {
    this.title = title;
    this.type = type;
    this.value = value;
    this.items = items;
  }

  /**
   * Null-tolerant comparison: true when both titles are null, false when only one is, otherwise
   * String.equals. valueEquals and typeEquals follow the same rule.
   */
  public final boolean titleEquals(String title) {
    return (this.title == null || title == null)
        ? this.title == null && title == null
        : this.title.equals(title);
  }

  public final boolean valueEquals(String value) {
    return (this.value == null || value == null)
        ? this.value == null && value == null
        : this.value.equals(value);
  }

  public final boolean typeEquals(String type) {
    return (this.type == null || type == null)
        ? this.type == null && type == null
        : this.type.equals(type);
  }

  /**
   * Category and subcategory ids are both just the numeric value, with no check of type.
   */
  public long getCategoryId() {
    return getValueAsLong();
  }

  public long getSubcategoryId() {
    return getValueAsLong();
  }

  /**
   * @return Value as long since value field has multiple meanings.
   */
  public long getValueAsLong() {
    // A null or non-numeric value both yield -1: "12" gives 12, while "app_logo" gives -1.
    if (value != null) {
      try {
        return Long.parseLong(value);
      } catch (Exception ignored) {
        // It isn't a number so return invalid id
        return -1L;
      }
    }

    return -1L;
  }

  public long getTagId() {
    // Returns -1 for non-tag items or a null value.
    if (!isTag() || value == null) {
      return -1L;
    }

    // Unlike getValueAsLong, this does not catch parse errors, so a non-numeric tag value throws
    // NumberFormatException.
    return Long.parseLong(value);
  }

  public boolean isHome() {
    return Type.HOME.equals(this.type);
  }

  public boolean isCategory() {
    return Type.CATEGORY.equals(this.type);
  }

  public boolean isSubCategory() {
    return Type.SUBCATEGORY.equals(this.type);
  }

  public boolean isGallery() {
    return Type.GALLERY.equals(this.type);
  }

  public boolean isLatest() {
    return Type.NEWEST.equals(this.type);
  }

  public boolean isMostRead() {
    return Type.MOSTREAD.equals(this.type);
  }

  public boolean isMostShared() {
    return Type.MOSTSHARED.equals(this.type);
  }

  public boolean isFlashnews() {
    return Type.FLASHNEWS.equals(this.type);
  }

  public boolean isTag() {
    return Type.TAG.equals(this.type);
  }

  public boolean isTabItem() {
    // True only for types listed in TAB_ITEMS; flashnews, label, custom_page, settings, search,
    // url and no_action are not tab items, and a null type gives false.
    return Type.TAB_ITEMS.contains(this.type);
  }

  public boolean isStil() {
    return Type.STIL.equals(this.type);
  }

  public boolean isSettings() {
    return Type.SETTINGS.equals(this.type);
  }

  public boolean isSearch() {
    return Type.SEARCH.equals(this.type);
  }

  public boolean isUrl() {
    return Type.URL.equals(this.type);
  }

  public boolean isNoAction() {
    return Type.NO_ACTION.equals(this.type);
  }

  public boolean isCustomPage() {
    return Type.CUSTOM_PAGE.equals(this.type);
  }

  public boolean isSameItem(NavigationMenuItem item) {
    // Matches on type, title and value together. item must not be null.
    return typeEquals(item.type) && titleEquals(item.title) && valueEquals(item.value);
  }

  public boolean isLabel() {
    return Type.LABEL.equals(this.type);
  }

  @Override
  public List<NavigationMenuItem> getChildItemList() {
    return items;
  }

  @Override
  public boolean isInitiallyExpanded() {
    // Every parent row starts collapsed.
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeInt(this.order);
    dest.writeString(this.value);
    dest.writeString(this.type);
    dest.writeString(this.color);
    dest.writeString(this.background);
    dest.writeString(this.selectedColor);
    dest.writeString(this.selectedBackground);
    dest.writeString(this.selectedLineColor);
    dest.writeString(this.icon);
    // Nested children are written recursively with the same method; a null list becomes -1 and
    // reads back as null.
    dest.writeTypedList(this.items);
    dest.writeByte(this.hasDivider ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads in the same order writeToParcel writes, so a field added to one side must be added to
   * the other.
   */
  public NavigationMenuItem(Parcel in) {
    this.title = in.readString();
    this.order = in.readInt();
    this.value = in.readString();
    this.type = in.readString();
    this.color = in.readString();
    this.background = in.readString();
    this.selectedColor = in.readString();
    this.selectedBackground = in.readString();
    this.selectedLineColor = in.readString();
    this.icon = in.readString();
    this.items = in.createTypedArrayList(NavigationMenuItem.CREATOR);
    this.hasDivider = in.readByte() != 0;
  }

  public static final Creator<NavigationMenuItem> CREATOR = new Creator<NavigationMenuItem>() {
    @Override
    public NavigationMenuItem createFromParcel(Parcel source) {
      return new NavigationMenuItem(source);
    }

    @Override
    public NavigationMenuItem[] newArray(int size) {
      return new NavigationMenuItem[size];
    }
  };

  /**
   * String constants for the type field, plus TAB_ITEMS, the subset of types that isTabItem
   * accepts.
   */
  public interface Type {
    // Types
    String HOME = "home";
    String CATEGORY = "category";
    String SUBCATEGORY = "subcategory";
    String GALLERY = "gallery";
    String NEWEST = "newest";
    String MOSTREAD = "mostread";
    String MOSTSHARED = "mostshared";
    String FLASHNEWS = "flashnews";
    String LABEL = "label";
    String TAG = "tag";
    String STIL = "stil";
    String CUSTOM_PAGE = "custom_page";
    String SETTINGS = "settings";
    String SEARCH = "search";
    String URL = "url";
    String NO_ACTION = "no_action";

    // Group of types
    List<String> TAB_ITEMS = Arrays.asList(
        HOME,
        CATEGORY,
        SUBCATEGORY,
        GALLERY,
        NEWEST,
        MOSTREAD,
        MOSTSHARED,
        TAG,
        STIL);
  }

  /**
   * Fixed strings that the value field can hold.
   */
  public interface Value {
    String APP_LOGO = "app_logo";
  }
}
