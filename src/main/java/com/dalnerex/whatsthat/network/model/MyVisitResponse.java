/*
 * Response model carrying a list of MyVisit records that can travel in a Parcel. Only the myVisits
 * list is written, and the Parcel constructor rebuilds it in the same order, using the MyVisit
 * class loader to recreate each element.
 */
package com.dalnerex.whatsthat.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyVisitResponse extends BaseResponseModel implements Parcelable {

    public List<MyVisit> myVisits = null;

    /**
     * Always allocates a new list before reading, so myVisits is non-null after unparcelling even
     * if the sender's list was null.
     */
    protected MyVisitResponse(Parcel in) {
        myVisits = new ArrayList<>();
        in.readList(myVisits, MyVisit.class.getClassLoader());
    }

    public static final Creator<MyVisitResponse> CREATOR = new Creator<MyVisitResponse>() {
        @Override
        public MyVisitResponse createFromParcel(Parcel in) {
            return new MyVisitResponse(in);
        }

        @Override
        public MyVisitResponse[] newArray(int size) {
            return new MyVisitResponse[size];
        }
    };

    public MyVisitResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(myVisits);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
