/*
 * Holds the signed-in user's profile and status flag and carries them through a Parcel. It is also
 * nested inside MobileOtp and UserInfoResponse, which write it with writeValue.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, stored under "login". status true means logged in; type is the channel of
 * the code (sms or email).
 */
public class UserInfo implements Parcelable {

    public boolean status;
    public String type;
    public String userId;
    public String name;
    public String email;
    public String mobile;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // status is read back as a boxed Boolean and unboxed; writeToParcel always boxes the
        // primitive, so the value here is never null.
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The six reads follow the six writes in writeToParcel one for one, and changing either
        // order shifts every later field; swapping name and email, for example, would load the
        // email into name.
        type = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        mobile = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(type);
        dest.writeValue(userId);
        dest.writeValue(name);
        dest.writeValue(email);
        dest.writeValue(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
