/*
 * Holds the side and top navigation lists and makes them Parcelable. Both lists are written and
 * read with NavigationMenuItem's CREATOR, side first and then top.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Menu implements Parcelable {
  public List<NavigationMenuItem> side;
  public List<NavigationMenuItem> top;

  public Menu() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeTypedList stores a null list as length -1, which createTypedArrayList reads back as
    // null.
    dest.writeTypedList(this.side);
    dest.writeTypedList(this.top);
  }

  public Menu(Parcel in) {
    this.side = in.createTypedArrayList(NavigationMenuItem.CREATOR);
    this.top = in.createTypedArrayList(NavigationMenuItem.CREATOR);
  }

  public static final Creator<Menu> CREATOR = new Creator<Menu>() {
    @Override
    public Menu createFromParcel(Parcel source) {
      return new Menu(source);
    }

    @Override
    public Menu[] newArray(int size) {
      return new Menu[size];
    }
  };
}
