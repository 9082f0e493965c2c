/*
 * Holds a booking's charge type and five float amounts and passes them through a Parcel.
 * writeValue boxes each float, and a cast unboxes it on reading. The write and read sequences
 * follow the same field order.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingCharges implements Parcelable {


    public String masterChargesType;
    public float masterCharges;
    public float cgst;
    public float other;
    public float sgst;
    public float inet;


    /**
     * Each float cast unboxes the Float that readValue returns. The fields are primitives, so
     * writeToParcel never writes null for them and there is always a value to unbox. The class
     * loader argument matters only for nested Parcelable or Serializable values, not for a String
     * or a Float.
     */
    protected BookingCharges(Parcel in) {
        masterChargesType = (String) in.readValue(String.class.getClassLoader());
        masterCharges = (float) in.readValue(Float.class.getClassLoader());
        cgst =(float) in.readValue(float.class.getClassLoader());
        other = (float) in.readValue(float.class.getClassLoader());
        sgst =(float)in.readValue(float.class.getClassLoader());
        inet = (float) in.readValue(float.class.getClassLoader());
    }

    /**
     * Leaves every amount at 0.0 and masterChargesType null.
     */
    public BookingCharges() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(masterChargesType);
        dest.writeValue(masterCharges);
        dest.writeValue(cgst);
        dest.writeValue(other);
        dest.writeValue(sgst);
        dest.writeValue(inet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingCharges> CREATOR = new Creator<BookingCharges>() {
        @Override
        public BookingCharges createFromParcel(Parcel in) {
            return new BookingCharges(in);
        }

        @Override
        public BookingCharges[] newArray(int size) {
            return new BookingCharges[size];
        }
    };
}
