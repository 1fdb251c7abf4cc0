/*
 * Push payload with the same six string fields as GcmMessage: action, message_id, title, message,
 * url and image. It is Parcelable for passing between components, and both parcel methods share
 * one fixed order that must stay in step.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
  public String action;
  public String message_id;
  public String title;
  public String message;
  public String url;
  public String image;

  public PushMessage(){
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null fields are written as null strings and read back as null.
    dest.writeString(this.action);
    dest.writeString(this.message_id);
    dest.writeString(this.title);
    dest.writeString(this.message);
    dest.writeString(this.url);
    dest.writeString(this.image);
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them.
   */
  public PushMessage(Parcel in) {
    this.action = in.readString();
    this.message_id = in.readString();
    this.title = in.readString();
    this.message = in.readString();
    this.url = in.readString();
    this.image = in.readString();
  }

  public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
    @Override
    public PushMessage createFromParcel(Parcel source) {
      return new PushMessage(source);
    }

    @Override
    public PushMessage[] newArray(int size) {
      return new PushMessage[size];
    }
  };
}
