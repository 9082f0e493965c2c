/*
 * Response model holding a single qrcode string, exposed read-only through getQrcode. Parcelling
 * writes and reads only that field with writeValue and readValue, so the fields of its base model
 * are not carried across.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeResponse extends BaseResponseModel implements Parcelable {
    private String qrcode;

    /**
     * readValue returns a null written by writeValue as null, so an absent qrcode stays null.
     */
    protected QrCodeResponse(Parcel in) {
        qrcode = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<QrCodeResponse> CREATOR = new Creator<QrCodeResponse>() {
        @Override
        public QrCodeResponse createFromParcel(Parcel in) {
            return new QrCodeResponse(in);
        }

        @Override
        public QrCodeResponse[] newArray(int size) {
            return new QrCodeResponse[size];
        }
    };

    public QrCodeResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(qrcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQrcode() {
        return qrcode;
    }
}
