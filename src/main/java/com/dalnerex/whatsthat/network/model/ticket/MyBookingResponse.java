/*
 * Wraps a list of MyBooking entries in a response that can be parcelled. The single list is
 * written with writeList and read back through MyBooking's creator.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class MyBookingResponse extends BaseResponseModel implements Parcelable {
    /**
     * Stays null until assigned. The Parcel constructor always sets it to a fresh list, which is
     * empty if null was written.
     */
    public List<MyBooking> myBooking = null;

    public MyBookingResponse() {
    }

    protected MyBookingResponse(Parcel in) {
        myBooking = new ArrayList<>();
        in.readList(myBooking, MyBooking.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only this class's own field.
        dest.writeList(myBooking);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyBookingResponse> CREATOR = new Creator<MyBookingResponse>() {
        @Override
        public MyBookingResponse createFromParcel(Parcel in) {
            return new MyBookingResponse(in);
        }

        @Override
        public MyBookingResponse[] newArray(int size) {
            return new MyBookingResponse[size];
        }
    };
}
