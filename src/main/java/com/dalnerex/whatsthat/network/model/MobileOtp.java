/*
 * Extends the response envelope with the mobile number and an optional nested UserInfo, parcelled
 * after status and message in that order.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of check_otp. userInfo is present for a known user and absent for a new one.
 */
public class MobileOtp extends BaseResponseModel implements Parcelable {

    public String mobile;
    public UserInfo userInfo;

    public MobileOtp() {
    }

    protected MobileOtp(Parcel in) {
        super(in);
        mobile = (String) in.readValue(String.class.getClassLoader());
        // UserInfo is itself Parcelable, so readValue rebuilds it with UserInfo's class loader; a
        // null userInfo written by writeValue comes back as null.
        userInfo = (UserInfo) in.readValue(UserInfo.class.getClassLoader());
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then mobile, then userInfo, which matches the constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(mobile);
        dest.writeValue(userInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileOtp> CREATOR = new Creator<MobileOtp>() {
        @Override
        public MobileOtp createFromParcel(Parcel in) {
            return new MobileOtp(in);
        }

        @Override
        public MobileOtp[] newArray(int size) {
            return new MobileOtp[size];
        }
    };
}
