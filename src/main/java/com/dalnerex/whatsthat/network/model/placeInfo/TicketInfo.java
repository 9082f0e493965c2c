/*
 * Holds the two entry fee texts of a place and carries them through a Parcel, the Indian fee first
 * and then the foreign one.
 */
package com.dalnerex.whatsthat.network.model.placeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry fee texts of a place for Indian and for foreign nationals.
 */
public class TicketInfo implements Parcelable {
    public String indianNational;
    public String foreignNational;

    public TicketInfo() {
    }

    /**
     * The read order mirrors writeToParcel; swapping these two lines would exchange the fees after
     * a round trip.
     */
    protected TicketInfo(Parcel in) {
        indianNational = (String) in.readValue(String.class.getClassLoader());
        foreignNational = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(indianNational);
        dest.writeValue(foreignNational);
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
        }
    };
}
