/*
 * Response model carrying a list of Audio items that can travel in a Parcel. writeToParcel writes
 * only the audio list, and the Parcel constructor reads it back in the same order into a fresh
 * ArrayList, so the list is non-null after unparcelling.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AudioResponse extends BaseResponseModel implements Parcelable {

    public List<Audio> audio = null;

    /**
     * readList appends into the new list; a null list written by writeList comes back empty.
     */
    protected AudioResponse(Parcel in) {
        audio = new ArrayList<>();
        in.readList(audio, Audio.class.getClassLoader());
    }

    public static final Creator<AudioResponse> CREATOR = new Creator<AudioResponse>() {
        @Override
        public AudioResponse createFromParcel(Parcel in) {
            return new AudioResponse(in);
        }

        @Override
        public AudioResponse[] newArray(int size) {
            return new AudioResponse[size];
        }
    };

    public AudioResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(audio);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
