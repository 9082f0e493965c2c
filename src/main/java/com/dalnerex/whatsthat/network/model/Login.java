/*
 * Extends the response envelope with the mobile number and parcels it after status and message.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of send_otp. The screen records on it the number the code was sent to.
 */
public class Login extends BaseResponseModel implements Parcelable {

    public String mobileNumber;

    public Login() {
    }

    /**
     * super(in) must run first, because the base fields occupy the front of the parcel and
     * mobileNumber follows them.
     */
    protected Login(Parcel in) {
        super(in);
        mobileNumber = (String) in.readValue(String.class.getClassLoader());
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields before mobileNumber, which mirrors the read order of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(mobileNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Login> CREATOR = new Creator<Login>() {
        @Override
        public Login createFromParcel(Parcel in) {
            return new Login(in);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };
}
