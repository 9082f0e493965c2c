/*
 * Reports a booking id and an update flag for a payment and passes both through a Parcel in a
 * fixed order: the id first, then the flag.
 */
package com.dalnerex.whatsthat.network.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

public class PaymentResponse extends BaseResponseModel implements Parcelable {


    public String bookingId;

    public boolean update;

    /**
     * writeValue boxes update as a Boolean with its own type tag, so readValue returns a Boolean,
     * which the cast unboxes. The class loader argument plays no part in reading a Boolean.
     */
    protected PaymentResponse(Parcel in) {
        bookingId = (String) in.readValue(String.class.getClassLoader());
        update = (boolean) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves bookingId null and update false.
     */
    public PaymentResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bookingId);
        dest.writeValue(update);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}
