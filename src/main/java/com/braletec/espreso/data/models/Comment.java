/*
 * Holds one article comment with its text, author, date, the vote_p and vote_n counters, reply
 * links and local vote flags, and passes it between Android components as a Parcel. Equality and
 * hashing look only at id, so two copies with different votes or text still match. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Comment implements Parcelable {

    /**
     * Only this field decides equals and hashCode.
     */
    public long id;
    public String text;
    public String name;
    public Date date;
    public long vote_p;
    public long vote_n;
    public String image;

    public long rid;
    public long rrid;
    public boolean reply;
    public boolean votePending;
    public String device;
    public boolean hasVoted;

    public Comment() {
    }

    public Comment(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two comments are equal only when both are Comment instances with the same id, whatever
        // their other fields hold.
        return o instanceof Comment && this.id == ((Comment) o).id;
    }

    @Override
    public int hashCode() {
        int hash = 159;
        // Starts at 159 and adds the hash of the id's decimal string, or nothing when id is 0. For
        // id 42, "42".hashCode() is 52*31+50 = 1662, so the result is 1821. Equal ids give equal
        // strings, so this stays consistent with equals.
        hash = hash + (this.id != 0 ? Long.toString(this.id).hashCode() : 0);
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.text);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1L);
        dest.writeLong(this.vote_p);
        dest.writeLong(this.vote_n);
        dest.writeByte(this.reply ? (byte) 1 : (byte) 0);
        dest.writeLong(this.rid);
        dest.writeLong(this.rrid);
        dest.writeString(this.device);
        dest.writeByte(this.votePending ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasVoted ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; changing one side alone shifts
     * every later value.
     */
    public Comment(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.text = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.vote_p = in.readLong();
        this.vote_n = in.readLong();
        this.reply = in.readByte() != 0;
        this.rid = in.readLong();
        this.rrid = in.readLong();
        this.device = in.readString();
        this.votePending = in.readByte() != 0;
        this.hasVoted = in.readByte() != 0;
    }
}
