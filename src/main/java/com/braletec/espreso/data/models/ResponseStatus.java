/*
 * Paging state returned with list responses: page name, current and next page, page size, whether
 * more pages exist, and a home string. Its fields are parcelled in an order that differs from
 * their declaration order, and writeToParcel and the Parcel constructor must follow the same
 * sequence. The four-argument constructor builds a status locally and leaves per_page, page_name
 * and home at their defaults.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseStatus implements Parcelable {
    public String page;
    public String page_name;
    public int next_page;
    public int current_page;
    public int per_page;
    public boolean has_next_page;
    public String home;

    public ResponseStatus() {
    }

    /**
     * per_page stays 0, and page_name and home stay null.
     */
    public ResponseStatus(String page, int current_page, int next_page, boolean has_next_page) {
        this.page = page;
        this.current_page = current_page;
        this.next_page = next_page;
        this.has_next_page = has_next_page;
    }

    public static final Creator<ResponseStatus> CREATOR = new Creator<ResponseStatus>() {
        @Override
        public ResponseStatus createFromParcel(Parcel in) {
            return new ResponseStatus(in);
        }

        @Override
        public ResponseStatus[] newArray(int size) {
            return new ResponseStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is home, per_page, current_page, next_page, has_next_page, page_name, page; the
        // Parcel constructor reads in exactly this order.
        dest.writeString(this.home);
        dest.writeInt(this.per_page);
        dest.writeInt(this.current_page);
        dest.writeInt(this.next_page);
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.has_next_page ? (byte) 1 : (byte) 0);
        dest.writeString(this.page_name);
        dest.writeString(this.page);
    }

    public ResponseStatus(Parcel in) {
        this.home = in.readString();
        this.per_page = in.readInt();
        this.current_page = in.readInt();
        this.next_page = in.readInt();
        this.has_next_page = in.readByte() != 0;
        this.page_name = in.readString();
        this.page = in.readString();
    }
}
