/*
 * Pairs a title with a ticket count, both held as strings, and carries them through a Parcel.
 * title is always written and read first, and ticketCount second.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBookingInfo implements Parcelable {
    public String title;
    public String ticketCount;


    /**
     * Called through CREATOR, including when TicketResponse reads its ticketBookingInfo list. A
     * field written as null comes back as null.
     */
    protected TicketBookingInfo(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        ticketCount = (String) in.readValue(String.class.getClassLoader());
    }

    public TicketBookingInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(ticketCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketBookingInfo> CREATOR = new Creator<TicketBookingInfo>() {
        @Override
        public TicketBookingInfo createFromParcel(Parcel in) {
            return new TicketBookingInfo(in);
        }

        @Override
        public TicketBookingInfo[] newArray(int size) {
            return new TicketBookingInfo[size];
        }
    };
}
