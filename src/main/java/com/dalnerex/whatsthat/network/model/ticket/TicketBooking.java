/*
 * Describes one ticket type in a booking with ids, labels, a price, a count and a price message,
 * and carries it through a Parcel. The order on the wire differs from the declaration order. Keep
 * the constructor and writeToParcel in step with each other rather than with the field list.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBooking implements Parcelable {
    public String ticketId;
    public String title;
    public String subtitle;
    /**
     * A boxed Float, so unlike count it can be null, and a null survives a round trip as null.
     */
    public Float amount;
    public int count;
    public String amountMessage;
    public String ticketSubId;

    /**
     * ticketSubId is read fourth, before amount, to match writeToParcel even though it is declared
     * last. count was written as a boxed Integer, which the cast unboxes.
     */
    protected TicketBooking(Parcel in) {
        ticketId = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        subtitle = (String) in.readValue(String.class.getClassLoader());
        ticketSubId = (String) in.readValue(String.class.getClassLoader());
        amount = (Float) in.readValue(Float.class.getClassLoader());
        count = (int) in.readValue(String.class.getClassLoader());
        amountMessage = (String) in.readValue(String.class.getClassLoader());
    }

    public TicketBooking() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ticketId);
        dest.writeValue(title);
        dest.writeValue(subtitle);
        dest.writeValue(ticketSubId);
        dest.writeValue(amount);
        dest.writeValue(count);
        dest.writeValue(amountMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketBooking> CREATOR = new Creator<TicketBooking>() {
        @Override
        public TicketBooking createFromParcel(Parcel in) {
            return new TicketBooking(in);
        }

        @Override
        public TicketBooking[] newArray(int size) {
            return new TicketBooking[size];
        }
    };
}
