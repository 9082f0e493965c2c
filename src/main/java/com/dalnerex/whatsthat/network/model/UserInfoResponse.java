/*
 * Extends the response envelope with one nested UserInfo, parcelled after status and message.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of login: the profile of the user just registered.
 */
public class UserInfoResponse extends BaseResponseModel implements Parcelable {

    public UserInfo userInfo;

    public UserInfoResponse() {
    }

    protected UserInfoResponse(Parcel in) {
        super(in);
        // userInfo is Parcelable and is read with its own class loader; a null value survives the
        // round trip as null.
        userInfo = (UserInfo) in.readValue(UserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base envelope is written first, so the constructor's super(in) reads it before
        // userInfo.
        super.writeToParcel(dest, flags);
        dest.writeValue(userInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };
}
