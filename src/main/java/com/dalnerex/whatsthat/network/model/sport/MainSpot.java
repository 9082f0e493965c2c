/*
 * Holds the spot that SportResponseModel keeps as its mainSpot: its id, place name, banner,
 * description and facts, all as strings. It moves them through a Parcel, writing and reading the
 * five values in the same order. Because writeValue tags each value, any of them can be null and
 * comes back as null.
 */
package com.dalnerex.whatsthat.network.model.sport;

import android.os.Parcel;
import android.os.Parcelable;

public class MainSpot implements Parcelable
{

    public String placeId;
    public String place;
    public String banner;
    public String description;
    public String mainFacts;

    public final static Parcelable.Creator<MainSpot> CREATOR = new Creator<MainSpot>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MainSpot createFromParcel(Parcel in) {
            return new MainSpot(in);
        }

        public MainSpot[] newArray(int size) {
            return (new MainSpot[size]);
        }

    }
            ;

    /**
     * A new field must be read here at the same position writeToParcel writes it.
     */
    protected MainSpot(Parcel in) {
        this.placeId = ((String) in.readValue((String.class.getClassLoader())));
        this.place = ((String) in.readValue((String.class.getClassLoader())));
        this.banner = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.mainFacts = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MainSpot() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(place);
        dest.writeValue(banner);
        dest.writeValue(description);
        dest.writeValue(mainFacts);
    }

    public int describeContents() {
        return 0;
    }
}
