/*
 * Holds the tickets chosen in a booking together with their charges and moves them through a
 * Parcel. writeToParcel sends the ticket list first and the charges second. The Parcel constructor
 * reads them in that order through the TicketBooking and BookingCharges creators.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class BookTicketResponse extends BaseResponseModel {
    public List<TicketBooking> ticketBooking = null;
    public BookingCharges bookingCharges;

    public BookTicketResponse() {
    }

    /**
     * A ticket list that was null on the writing side arrives as an empty list. A null
     * bookingCharges arrives as null.
     */
    protected BookTicketResponse(Parcel in) {
        ticketBooking = new ArrayList<>();
        in.readList(ticketBooking, TicketBooking.class.getClassLoader());
        bookingCharges = (BookingCharges) in.readValue(BookingCharges.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ticketBooking);
        dest.writeValue(bookingCharges);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BookTicketResponse> CREATOR = new Parcelable.Creator<BookTicketResponse>() {
        @Override
        public BookTicketResponse createFromParcel(Parcel in) {
            return new BookTicketResponse(in);
        }

        @Override
        public BookTicketResponse[] newArray(int size) {
            return new BookTicketResponse[size];
        }
    };
}
