/*
 * Describes one booking through four strings (title, date, id and PDF address) and carries it
 * through a Parcel. The constructor and writeToParcel handle the four fields in the same order,
 * which lets MyBookingResponse rebuild its list from them.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBooking implements Parcelable {
    public String title;
    public String bookingDate;
    public String bookingId;
    public String pdfUrl;

    /**
     * Reads title, bookingDate, bookingId and pdfUrl in the order they were written. A null
     * written for any of them reads back as null.
     */
    protected MyBooking(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        bookingDate = (String) in.readValue(String.class.getClassLoader());
        bookingId = (String) in.readValue(String.class.getClassLoader());
        pdfUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public MyBooking() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(bookingDate);
        dest.writeValue(bookingId);
        dest.writeValue(pdfUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyBooking> CREATOR = new Creator<MyBooking>() {
        @Override
        public MyBooking createFromParcel(Parcel in) {
            return new MyBooking(in);
        }

        @Override
        public MyBooking[] newArray(int size) {
            return new MyBooking[size];
        }
    };
}
