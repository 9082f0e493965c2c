/*
 * Wraps a list of Place entries with title, scan and subtitle texts and a boolean flag, and writes
 * them to or reads them from a Parcel. Both sides handle the four strings first, then the flag,
 * then the list, which goes last through writeList and readList.
 */
package com.dalnerex.whatsthat.network.model.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PlaceResponseModel extends BaseResponseModel implements Parcelable {

    public String title;
    public String scanTitle;
    public String scanType;
    public String subTitle;
    public List<Place> place = null;
    public boolean swachh_bharat;
    public final static Parcelable.Creator<PlaceResponseModel> CREATOR = new Creator<PlaceResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceResponseModel createFromParcel(Parcel in) {
            return new PlaceResponseModel(in);
        }

        public PlaceResponseModel[] newArray(int size) {
            return (new PlaceResponseModel[size]);
        }

    }
            ;

    protected PlaceResponseModel(Parcel in) {
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.scanTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.scanType = ((String) in.readValue((String.class.getClassLoader())));
        this.subTitle = ((String) in.readValue((String.class.getClassLoader())));
        // swachh_bharat is a primitive, so it is always written as a non-null Boolean, and
        // unboxing here never meets null.
        this.swachh_bharat = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // A new list is made before readList appends into it, so a parceled copy always has a
        // non-null place list, while a default-constructed one starts with null.
        this.place = new ArrayList<>();
        in.readList(this.place, (Place.class.getClassLoader()));
    }

    public PlaceResponseModel() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(scanTitle);
        dest.writeValue(scanType);
        dest.writeValue(subTitle);
        dest.writeValue(swachh_bharat);
        dest.writeList(place);
    }

    public int describeContents() {
        return 0;
    }
}
