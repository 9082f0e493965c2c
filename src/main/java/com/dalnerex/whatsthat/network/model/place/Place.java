/*
 * Holds one place entry, with id, title, coordinates and distance kept as strings, plus flags, a
 * fact count and display texts, and lets it travel inside a Parcel. The Parcel constructor reads
 * fifteen values in exactly the order writeToParcel writes them. Adding, removing or reordering a
 * field in one method but not the other shifts every later value into the wrong field.
 */
package com.dalnerex.whatsthat.network.model.place;

import android.os.Parcel;
import android.os.Parcelable;

public class Place implements Parcelable
{

    public String placeId;
    public String title;
    public String visitDate;
    public String banner;
    public String distance;
    public String latitude;
    public String longitude;
    public boolean rating;
    public boolean paymentFlag;
    public boolean scanFlag;
    public String timeOpenClose;
    public String ticketCost;
    public Integer factCount;
    public String newTag;
    public String amountMessage;

    /**
     * Android uses this to rebuild Place objects and arrays from a Parcel, including the entries
     * in PlaceResponseModel's place list.
     */
    public final static Parcelable.Creator<Place> CREATOR = new Creator<Place>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        public Place[] newArray(int size) {
            return (new Place[size]);
        }

    }
            ;

    protected Place(Parcel in)
    {
        this.placeId = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.visitDate = ((String) in.readValue((String.class.getClassLoader())));

        this.banner = ((String) in.readValue((String.class.getClassLoader())));
        this.distance = ((String) in.readValue((String.class.getClassLoader())));
        this.latitude = ((String) in.readValue((String.class.getClassLoader())));
        this.longitude = ((String) in.readValue((String.class.getClassLoader())));
        // The three flags are primitive booleans, so writeToParcel always writes a boxed non-null
        // Boolean, and the cast here unboxes it back.
        this.rating = ((Boolean) in.readValue((String.class.getClassLoader())));
        this.paymentFlag = ((Boolean) in.readValue((String.class.getClassLoader())));
        this.scanFlag = ((Boolean) in.readValue((String.class.getClassLoader())));
        this.timeOpenClose = ((String) in.readValue((String.class.getClassLoader())));
        this.ticketCost = ((String) in.readValue((String.class.getClassLoader())));
        // factCount is an Integer, so a null count written by writeValue comes back as null rather
        // than zero.
        this.factCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.newTag = ((String) in.readValue((String.class.getClassLoader())));
        this.amountMessage = ((String) in.readValue((String.class.getClassLoader())));

    }

    public Place() {
    }

    /**
     * writeValue stores a type tag with each value, which lets readValue in the constructor return
     * nulls and the right boxed types.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(title);
        dest.writeValue(visitDate);
        dest.writeValue(banner);
        dest.writeValue(distance);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(rating);
        dest.writeValue(paymentFlag);
        dest.writeValue(scanFlag);
        dest.writeValue(timeOpenClose);
        dest.writeValue(ticketCost);
        dest.writeValue(factCount);
        dest.writeValue(newTag);
        dest.writeValue(amountMessage);
    }

    public int describeContents() {
        return 0;
    }
}
