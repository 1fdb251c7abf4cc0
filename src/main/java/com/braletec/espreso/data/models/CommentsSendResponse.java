/*
 * Result of sending a comment: a paging status plus a message, made Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must keep the same
 * two-field order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentsSendResponse implements Parcelable {
    public ResponseStatus status;
    public String message;

    public CommentsSendResponse() {
    }

    public static final Creator<CommentsSendResponse> CREATOR = new Creator<CommentsSendResponse>() {
        @Override
        public CommentsSendResponse createFromParcel(Parcel in) {
            return new CommentsSendResponse(in);
        }

        @Override
        public CommentsSendResponse[] newArray(int size) {
            return new CommentsSendResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeString(this.message);
    }

    public CommentsSendResponse(Parcel in) {
        // Uses ResponseStatus's class loader to rebuild the object written by writeParcelable; a
        // status written as null reads back as null.
        this.status = in.readParcelable(ResponseStatus.class.getClassLoader());
        this.message = in.readString();
    }
}
