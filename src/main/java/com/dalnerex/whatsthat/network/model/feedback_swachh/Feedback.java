package com.dalnerex.whatsthat.network.model.feedback_swachh;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One factor of a Swachh feedback form, shown on its own pager page. factorId starts as an empty
 * string, since the pager compares it with equals.
 */
public class Feedback implements Parcelable {

    public String factorId = "";
    public String factorName;
    public String factorImage;

    protected Feedback(Parcel in) {
        factorId = (String) in.readValue(String.class.getClassLoader());
        factorName = (String) in.readValue(String.class.getClassLoader());
        factorImage = (String) in.readValue(String.class.getClassLoader());
    }

    public Feedback() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(factorId);
        dest.writeValue(factorName);
        dest.writeValue(factorImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
