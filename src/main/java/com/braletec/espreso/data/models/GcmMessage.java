/*
 * Push payload made of six strings: action, message_id, title, message, url and image. It is
 * Parcelable so it can travel between components. Both parcel methods use one fixed field order,
 * and the two must stay in step.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmMessage implements Parcelable {
  public String action;
  public String message_id;
  public String title;
  public String message;
  public String url;
  public String image;

  public GcmMessage() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null strings are allowed and read back as null.
    dest.writeString(this.action);
    dest.writeString(this.message_id);
    dest.writeString(this.title);
    dest.writeString(this.message);
    dest.writeString(this.url);
    dest.writeString(this.image);
  }

  /**
   * Must read in the same order writeToParcel writes: action, message_id, title, message, url,
   * image.
   */
  public GcmMessage(Parcel in) {
    this.action = in.readString();
    this.message_id = in.readString();
    this.title = in.readString();
    this.message = in.readString();
    this.url = in.readString();
    this.image = in.readString();
  }

  public static final Creator<GcmMessage> CREATOR = new Creator<GcmMessage>() {
    @Override
    public GcmMessage createFromParcel(Parcel source) {
      return new GcmMessage(source);
    }

    @Override
    public GcmMessage[] newArray(int size) {
      return new GcmMessage[size];
    }
  };
}
