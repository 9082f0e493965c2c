/*
 * Holds a single image URL and carries it through a Parcel as one value; ImageGalleryAdapter loads
 * it into a page.
 */
package com.dalnerex.whatsthat.network.model.sport_scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a spot's gallery; image is its URL.
 */
public class PhotoGallery implements Parcelable {
    public String image;

    public PhotoGallery() {
    }

    /**
     * Reads the one value that writeToParcel writes; a null image comes back as null.
     */
    protected PhotoGallery(Parcel in) {
        image = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild PhotoGallery objects, and arrays of them, from a parcel.
     */
    public static final Creator<PhotoGallery> CREATOR = new Creator<PhotoGallery>() {
        @Override
        public PhotoGallery createFromParcel(Parcel in) {
            return new PhotoGallery(in);
        }

        @Override
        public PhotoGallery[] newArray(int size) {
            return new PhotoGallery[size];
        }
    };
}
