/*
 * Groups a main spot with its photo gallery and suggested spots and carries them across a Parcel.
 * The main spot travels as a nested Parcelable through writeValue, and both lists travel through
 * writeList. The Parcel constructor reads the three back in the same order.
 */
package com.dalnerex.whatsthat.network.model.sport_scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SportScanResponseModel extends BaseResponseModel implements Parcelable {
    public MainSpot mainSpot;
    /**
     * Null until assigned. After a round trip through a Parcel it is never null, because the
     * reading constructor always creates a new list.
     */
    public ArrayList<PhotoGallery> photoGallery = null;
    public List<SuggestedSpot> suggestedSpot = null;

    public SportScanResponseModel() {
    }

    /**
     * The MainSpot class loader lets readValue find MainSpot.CREATOR. A list that was null when
     * written comes back here as an empty list rather than null.
     */
    protected SportScanResponseModel(Parcel in) {
        mainSpot = (MainSpot) in.readValue(MainSpot.class.getClassLoader());
        photoGallery = new ArrayList<>();
        in.readList(photoGallery, PhotoGallery.class.getClassLoader());
        suggestedSpot = new ArrayList<>();
        in.readList(suggestedSpot, SuggestedSpot.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the fields declared in this class, in the order the constructor reads them.
        dest.writeValue(mainSpot);
        dest.writeList(photoGallery);
        dest.writeList(suggestedSpot);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SportScanResponseModel> CREATOR = new Creator<SportScanResponseModel>() {
        @Override
        public SportScanResponseModel createFromParcel(Parcel in) {
            return new SportScanResponseModel(in);
        }

        @Override
        public SportScanResponseModel[] newArray(int size) {
            return new SportScanResponseModel[size];
        }
    };

}
