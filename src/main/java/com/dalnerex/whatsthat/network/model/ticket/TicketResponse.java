/*
 * Holds the details of a completed ticket booking: QR code data, titles, booking id, totals, date,
 * place and a PDF address, plus a list of per-ticket lines. writeToParcel writes the eleven
 * strings and then the list, and the Parcel constructor reads them in exactly that sequence. That
 * sequence differs from the declaration order, because the list is declared first but travels
 * last. The nested TicketBookingInfo entries are rebuilt through their own CREATOR.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class TicketResponse extends BaseResponseModel implements Parcelable {
    /**
     * Null until assigned. After reading from a Parcel it always holds a list, which is empty if
     * null was written.
     */
    public List<TicketBookingInfo> ticketBookingInfo = null;
    public String qrCodeUrl;
    public String qrCodeMessage;
    public String title;
    public String menuTitle;
    public String bookingId;
    /**
     * Kept as a string, as is totalCount. Nothing in this class parses them as numbers.
     */
    public String totalAmount;
    public String totalCount;
    public String bookingDate;
    public String qrCode;
    public String placeTitle;
    public String pdfUrl;

    public TicketResponse() {
    }

    /**
     * The list is read last because writeToParcel writes it after all eleven strings. Reading it
     * earlier would misread it and every field that follows.
     */
    protected TicketResponse(Parcel in) {
        qrCodeUrl = (String) in.readValue(String.class.getClassLoader());
        qrCodeMessage = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        menuTitle = (String) in.readValue(String.class.getClassLoader());
        bookingId = (String) in.readValue(String.class.getClassLoader());
        totalAmount = (String) in.readValue(String.class.getClassLoader());
        totalCount = (String) in.readValue(String.class.getClassLoader());
        bookingDate = (String) in.readValue(String.class.getClassLoader());
        qrCode = (String) in.readValue(String.class.getClassLoader());
        placeTitle = (String) in.readValue(String.class.getClassLoader());
        pdfUrl = (String) in.readValue(String.class.getClassLoader());
        ticketBookingInfo = new ArrayList<>();
        in.readList(ticketBookingInfo, TicketBookingInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the constructor above. Adding a field means
        // inserting it at the same position in both.
        dest.writeValue(qrCodeUrl);
        dest.writeValue(qrCodeMessage);
        dest.writeValue(title);
        dest.writeValue(menuTitle);
        dest.writeValue(bookingId);
        dest.writeValue(totalAmount);
        dest.writeValue(totalCount);
        dest.writeValue(bookingDate);
        dest.writeValue(qrCode);
        dest.writeValue(placeTitle);
        dest.writeValue(pdfUrl);
        dest.writeList(ticketBookingInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketResponse> CREATOR = new Creator<TicketResponse>() {
        @Override
        public TicketResponse createFromParcel(Parcel in) {
            return new TicketResponse(in);
        }

        @Override
        public TicketResponse[] newArray(int size) {
            return new TicketResponse[size];
        }
    };


}
