/*
 * Holds one audio entry's four text fields and carries them between Android components as a
 * Parcelable. writeToParcel writes title, language, time and url in that order, and CREATOR's
 * Parcel constructor reads them back in the same order.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio guide of a spot (all_audios): AudioViewHolder shows title, language and time, and
 * AudioFragment plays url.
 */
public class Audio implements Parcelable {

    public String title;
    public String language;
    public String time;
    public String url;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a new field has to be
     * added at the same place in both methods; a field written as null comes back as null.
     */
    protected Audio(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        time = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    public Audio() {
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(language);
        dest.writeValue(time);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
