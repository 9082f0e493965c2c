/*
 * Holds the detailed record of one place, adding a description to the id, title, coordinates,
 * flags, fact count and display texts, and moves it through a Parcel. The constructor reads
 * sixteen values in the order writeToParcel writes them. That order differs from the one in the
 * place package's Place, so parcels of the two classes cannot be read as each other.
 */
package com.dalnerex.whatsthat.network.model.placeInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Place implements Parcelable
{

    public String placeId;
    public String title;
    public String banner;
    public String distance;
    public String latitude;
    public String longitude;
    public String description;
    public String timeOpenClose;
    public String ticketCost;
    /**
     * Unlike the place package's Place, factCount here is a primitive int, so it defaults to 0 and
     * is never null.
     */
    public int factCount;
    public String newTag;
    public boolean rating;
    public boolean paymentFlag;
    public boolean scanFlag;
    public String visitDate;
    public String amountMessage;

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

    /**
     * Any new field must be read here at the same position it is written in writeToParcel, or
     * every later field takes the wrong value.
     */
    protected Place(Parcel in) {
        this.placeId = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.banner = ((String) in.readValue((String.class.getClassLoader())));
        this.distance = ((String) in.readValue((String.class.getClassLoader())));
        this.latitude = ((String) in.readValue((String.class.getClassLoader())));
        this.longitude = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.timeOpenClose = ((String) in.readValue((String.class.getClassLoader())));
        this.ticketCost = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue boxes the int to a non-null Integer, so this cast and unboxing recover the
        // same number.
        this.factCount = ((Integer) in.readValue((int.class.getClassLoader())));
        this.newTag = ((String) in.readValue((String.class.getClassLoader())));
        this.rating = ((Boolean) in.readValue((boolean.class.getClassLoader())));
        this.paymentFlag = ((Boolean) in.readValue((boolean.class.getClassLoader())));
        this.scanFlag = ((Boolean) in.readValue((boolean.class.getClassLoader())));
        this.visitDate = ((String) in.readValue((String.class.getClassLoader())));
        this.amountMessage = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Place() {
    }

    /**
     * The order is ids and texts first, then factCount, newTag and the three flags, with visitDate
     * and amountMessage last.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(title);
        dest.writeValue(banner);
        dest.writeValue(distance);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(description);
        dest.writeValue(timeOpenClose);
        dest.writeValue(ticketCost);
        dest.writeValue(factCount);
        dest.writeValue(newTag);
        dest.writeValue(rating);
        dest.writeValue(paymentFlag);
        dest.writeValue(scanFlag);
        dest.writeValue(visitDate);
        dest.writeValue(amountMessage);
    }

    public int describeContents() {
        return 0;
    }
}
