/*
 * Parcelable pair of two long values, prev and next, written and read in that order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PrevNext implements Parcelable {

  public long prev;
  public long next;

  public PrevNext() {
  }

  public static final Creator<PrevNext> CREATOR = new Creator<PrevNext>() {
    @Override
    public PrevNext createFromParcel(Parcel in) {
      return new PrevNext(in);
    }

    @Override
    public PrevNext[] newArray(int size) {
      return new PrevNext[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.prev);
    dest.writeLong(this.next);
  }

  /**
   * Reads prev and then next, matching the write order.
   */
  public PrevNext(Parcel in) {
    this.prev = in.readLong();
    this.next = in.readLong();
  }
}
