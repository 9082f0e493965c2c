/*
 * Holds one spot's details as nine nullable strings and lets Android pass them between components
 * inside a Parcel. writeToParcel and the Parcel constructor handle the same nine fields in the
 * same order. CREATOR is the entry point Android calls to rebuild an instance, so all three must
 * change together.
 */
package com.dalnerex.whatsthat.network.model.sport_scan;

import android.os.Parcel;
import android.os.Parcelable;

public class MainSpot implements Parcelable {


    public String spotId;
    public String heading;
    public String advertisement;
    public String title;
    public String image;
    public String description;
    public String imageCount;
    public String audioCount;
    public String videoCount;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. readValue consumes a
     * type tag before each value, so a field written as null comes back as null. Any shift in
     * order would assign each string to the wrong field.
     */
    protected MainSpot(Parcel in) {
        spotId = (String) in.readValue(String.class.getClassLoader());
        heading = (String) in.readValue(String.class.getClassLoader());
        advertisement = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        imageCount = (String) in.readValue(String.class.getClassLoader());
        audioCount = (String) in.readValue(String.class.getClassLoader());
        videoCount = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field null, for building instances directly rather than from a Parcel.
     */
    public MainSpot() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(spotId);
        dest.writeValue(heading);
        dest.writeValue(advertisement);
        dest.writeValue(title);
        dest.writeValue(image);
        dest.writeValue(description);
        dest.writeValue(imageCount);
        dest.writeValue(audioCount);
        dest.writeValue(videoCount);
    }

    @Override
    public int describeContents() {
        // Zero because none of the written values is a file descriptor.
        return 0;
    }

    public static final Creator<MainSpot> CREATOR = new Creator<MainSpot>() {
        @Override
        public MainSpot createFromParcel(Parcel in) {
            return new MainSpot(in);
        }

        @Override
        public MainSpot[] newArray(int size) {
            return new MainSpot[size];
        }
    };


}
