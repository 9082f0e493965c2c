/*
 * Gathers everything shown for a single place and moves the set through a Parcel: its Place
 * record, ticket info, timings, facilities, contact entries, and text on visiting and reaching it.
 * Single objects and strings use writeValue and readValue, and lists use writeList and readList,
 * in one fixed order on both sides.
 */
package com.dalnerex.whatsthat.network.model.placeInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoModelResponse extends BaseResponseModel implements Parcelable
{

    public Place place;
    public TicketInfo ticketInfo;
    /**
     * These lists start empty rather than null, so a fresh object has empty lists and the Parcel
     * constructor can fill them directly.
     */
    public List<Timing> timings = new ArrayList<>();
    public List<String> facilities = new ArrayList<>();
    public String beforeVisit;
    public List<ContactInfo> contactInfo = new ArrayList<>();
    public String howToReach;



    public final static Parcelable.Creator<PlaceInfoModelResponse> CREATOR = new Creator<PlaceInfoModelResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceInfoModelResponse createFromParcel(Parcel in) {
            return new PlaceInfoModelResponse(in);
        }

        public PlaceInfoModelResponse[] newArray(int size) {
            return (new PlaceInfoModelResponse[size]);
        }

    }
            ;

    protected PlaceInfoModelResponse(Parcel in) {
        // readValue uses the given class loader to find the nested object's type when rebuilding
        // it.
        this.place = ((Place) in.readValue((Place.class.getClassLoader())));
        this.ticketInfo = ((TicketInfo) in.readValue((TicketInfo.class.getClassLoader())));
        // readList appends to the existing list, so it depends on the field initializers having
        // made empty lists before this constructor body runs.
        in.readList(this.timings, (Timing.class.getClassLoader()));
        in.readList(this.facilities, (String.class.getClassLoader()));
        this.beforeVisit = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(this.contactInfo, (ContactInfo.class.getClassLoader()));
        this.howToReach = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PlaceInfoModelResponse() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(place);
        dest.writeValue(ticketInfo);
        dest.writeList(timings);
        dest.writeList(facilities);
        dest.writeValue(beforeVisit);
        dest.writeList(contactInfo);
        dest.writeValue(howToReach);
    }

    public int describeContents() {
        return 0;
    }
}
