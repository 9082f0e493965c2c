/*
 * Holds one entry of SportResponseModel's otherSpot list and moves it through a Parcel. The entry
 * is an id, place name, banner, distance and coordinates, all kept as strings with no numeric
 * parsing here. The six values go out and come back in one fixed order.
 */
package com.dalnerex.whatsthat.network.model.sport;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherSpot implements Parcelable
{

    public String placeId;
    public String place;
    public String banner;
    public String distance;
    public String latitude;
    public String longitude;

    public final static Parcelable.Creator<OtherSpot> CREATOR = new Creator<OtherSpot>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OtherSpot createFromParcel(Parcel in) {
            return new OtherSpot(in);
        }

        public OtherSpot[] newArray(int size) {
            return (new OtherSpot[size]);
        }

    }
            ;

    /**
     * The read order must match writeToParcel: id, place, banner, distance, latitude, longitude.
     * Swapping the last two here would silently swap the coordinates.
     */
    protected OtherSpot(Parcel in) {
        this.placeId = ((String) in.readValue((String.class.getClassLoader())));
        this.place = ((String) in.readValue((String.class.getClassLoader())));
        this.banner = ((String) in.readValue((String.class.getClassLoader())));
        this.distance = ((String) in.readValue((String.class.getClassLoader())));
        this.latitude = ((String) in.readValue((String.class.getClassLoader())));
        this.longitude = ((String) in.readValue((String.class.getClassLoader())));
    }

    public OtherSpot() {
    }

    /**
     * Each writeValue tags its value, so a null string field survives the round trip as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(place);
        dest.writeValue(banner);
        dest.writeValue(distance);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    public int describeContents() {
        return 0;
    }
}
