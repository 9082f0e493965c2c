/*
 * Wraps the list of videos in an answer and carries it through a Parcel as a single list of Video
 * objects.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoResponse extends BaseResponseModel implements Parcelable {

    /**
     * Stays null until it is set; the Parcel constructor always replaces it with a new ArrayList
     * filled from the parcel.
     */
    public List<Video> video = null;

    /**
     * Only the video list is read; BaseResponseModel fields are not parceled. This must mirror
     * writeToParcel.
     */
    protected VideoResponse(Parcel in) {
        video = new ArrayList<>();
        in.readList(video, Video.class.getClassLoader());
    }

    public static final Creator<VideoResponse> CREATOR = new Creator<VideoResponse>() {
        @Override
        public VideoResponse createFromParcel(Parcel in) {
            return new VideoResponse(in);
        }

        @Override
        public VideoResponse[] newArray(int size) {
            return new VideoResponse[size];
        }
    };

    public VideoResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each Video with writeValue, and the constructor's readList rebuilds
        // them with Video's class loader.
        dest.writeList(video);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
