/*
 * Parcelable message with sender, date and comment strings, so it can be passed between Android
 * components; writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.lorvilia.prestashop_app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    /**
     * Used by Android to rebuild messages and arrays of them from a Parcel.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
    private String date;
    private String from;
    private String comment;

    /**
     * Takes sender first, then date, then comment.
     */
    public Message(String from, String date, String comment) {
        this.from = from;
        this.date = date;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes from, date, comment in that order; the Parcel constructor reads them back in that
     * same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(date);
        dest.writeString(comment);
    }

    protected Message(Parcel in) {
        from = in.readString();
        date = in.readString();
        comment = in.readString();
    }
}
