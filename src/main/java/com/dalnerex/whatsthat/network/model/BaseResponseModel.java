/*
 * Carries the two envelope fields of an API answer through a Parcel. Subclasses call its Parcel
 * constructor and writeToParcel first, so the envelope always sits before their own fields.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope of every API answer: JSON "status" and "message". Subclasses add their own fields and
 * parcel only those.
 */
public class BaseResponseModel implements Parcelable {

    public boolean status;
    public String message;

    public BaseResponseModel() {
    }

    /**
     * Subclass constructors call this before reading their own fields, so status and message must
     * stay the first two values in the parcel.
     */
    protected BaseResponseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive status is boxed to Boolean here, and the constructor casts it back, so the
        // value read is never null.
        dest.writeValue(status);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseResponseModel> CREATOR = new Creator<BaseResponseModel>() {
        @Override
        public BaseResponseModel createFromParcel(Parcel in) {
            return new BaseResponseModel(in);
        }

        @Override
        public BaseResponseModel[] newArray(int size) {
            return new BaseResponseModel[size];
        }
    };
}
