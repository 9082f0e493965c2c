/*
 * Keeps a position as two strings and carries it through a Parcel, latitude first and then
 * longitude. LocationTrack fills both with String.valueOf of the fix's doubles, so 12.97 becomes
 * "12.97".
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last known position, as the decimal strings the API takes for lat and lng. Stored under
 * "lat_lang".
 */
public class LatLangModel implements Parcelable {

    public String latitude;
    public String longitude;

    public LatLangModel() {
    }

    /**
     * The order must match writeToParcel; a null field is written and read back as null by
     * writeValue and readValue.
     */
    protected LatLangModel(Parcel in) {
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns the string as it is stored, or null if it was never set.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LatLangModel> CREATOR = new Creator<LatLangModel>() {
        @Override
        public LatLangModel createFromParcel(Parcel in) {
            return new LatLangModel(in);
        }

        @Override
        public LatLangModel[] newArray(int size) {
            return new LatLangModel[size];
        }
    };
}
