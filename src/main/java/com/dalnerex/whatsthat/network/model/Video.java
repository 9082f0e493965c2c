/*
 * Holds a video's title and url and carries them through a Parcel, title first and then url.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a spot (all_videos): VideoViewHolder shows title, and a tap plays url in
 * YouTubeFragment.
 */
public class Video implements Parcelable {

    public String title;
    public String url;

    /**
     * Reads in the same order that writeToParcel writes, so both methods must change together.
     */
    protected Video(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    public Video() {
    }

    /**
     * Android uses CREATOR to rebuild a Video, and arrays of them, when a Parcel contains this
     * type.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
