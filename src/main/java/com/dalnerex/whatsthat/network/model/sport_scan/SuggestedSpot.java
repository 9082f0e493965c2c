/*
 * Carries a suggested spot's id and title across a Parcel, writing and reading the two strings in
 * the same order.
 */
package com.dalnerex.whatsthat.network.model.sport_scan;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestedSpot implements Parcelable {
    public String spotId;
    public String title;

    /**
     * Must match writeToParcel: spotId first, then title. Either may be null.
     */
    protected SuggestedSpot(Parcel in) {
        spotId = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    public SuggestedSpot() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(spotId);
        dest.writeValue(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild instances, including each entry of
     * SportScanResponseModel.suggestedSpot when that list is read.
     */
    public static final Creator<SuggestedSpot> CREATOR = new Creator<SuggestedSpot>() {
        @Override
        public SuggestedSpot createFromParcel(Parcel in) {
            return new SuggestedSpot(in);
        }

        @Override
        public SuggestedSpot[] newArray(int size) {
            return new SuggestedSpot[size];
        }
    };
}
