/*
 * Holds one label/hours pair from a place's timings and carries it through a Parcel, key first and
 * then value.
 */
package com.dalnerex.whatsthat.network.model.placeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a place's opening timings: a label (key) and its hours (value).
 */
public class Timing implements Parcelable {
    public String key;
    public String value;

    public Timing() {
    }

    /**
     * Reads key and then value, mirroring writeToParcel, so both methods must change together when
     * a field is added.
     */
    protected Timing(Parcel in) {
        key = (String) in.readValue(String.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild Timing objects from a parcel.
     */
    public static final Creator<Timing> CREATOR = new Creator<Timing>() {
        @Override
        public Timing createFromParcel(Parcel in) {
            return new Timing(in);
        }

        @Override
        public Timing[] newArray(int size) {
            return new Timing[size];
        }
    };
}
