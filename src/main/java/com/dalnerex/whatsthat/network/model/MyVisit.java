/*
 * Parcelable visit record holding placeId, a rating flag, place and date. writeToParcel writes the
 * four fields with writeValue, which tags each value with its type, so a null string round-trips
 * as null. The boolean rating is boxed on write and unboxed on read.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyVisit implements Parcelable {

    public String placeId;
    public boolean rating;
    public String place;
    public String date;

    /**
     * Reads must follow the write order of placeId, rating, place, date; swapping two would put a
     * value in the wrong field or fail the cast.
     */
    protected MyVisit(Parcel in) {
        placeId = (String) in.readValue(String.class.getClassLoader());
        rating = (Boolean) in.readValue(String.class.getClassLoader());
        place = (String) in.readValue(String.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
    }

    public MyVisit() {
    }

    public static final Creator<MyVisit> CREATOR = new Creator<MyVisit>() {
        @Override
        public MyVisit createFromParcel(Parcel in) {
            return new MyVisit(in);
        }

        @Override
        public MyVisit[] newArray(int size) {
            return new MyVisit[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(rating);
        dest.writeValue(place);
        dest.writeValue(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
