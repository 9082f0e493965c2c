/*
 * Holds one key/value pair of contact details and carries it through a Parcel, key first and then
 * value.
 */
package com.dalnerex.whatsthat.network.model.placeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a place's contact details: a label (key) and its value, e.g. a phone number.
 */
public class ContactInfo implements Parcelable {
    public String key;
    public String value;

    public ContactInfo() {
    }

    /**
     * Must read key and then value, the order writeToParcel writes them; a null field comes back
     * as null.
     */
    protected ContactInfo(Parcel in) {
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
     * Android uses this to rebuild ContactInfo objects, including those inside lists read from a
     * parcel.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
