/*
 * Carries a spot id and a list of Feedback entries, and converts them to and from an Android
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same order, spot id
 * then list, because a Parcel is read back in sequence with no field names.
 */
package com.dalnerex.whatsthat.network.model.feedback_swachh;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSwachhResponse  extends BaseResponseModel {

    public String spotId;
    public List<Feedback> feedback = null;

    public final static Parcelable.Creator<FeedbackSwachhResponse> CREATOR = new Parcelable.Creator<FeedbackSwachhResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public FeedbackSwachhResponse createFromParcel(Parcel in) {
            return new FeedbackSwachhResponse(in);
        }

        public FeedbackSwachhResponse[] newArray(int size) {
            return (new FeedbackSwachhResponse[size]);
        }

    };

    protected FeedbackSwachhResponse(Parcel in) {
        this.spotId = ((String) in.readValue((String.class.getClassLoader())));
        // A fresh list is made before readList fills it, so a rebuilt object always has a non-null
        // feedback list, while the no-argument constructor leaves it null.
        this.feedback = new ArrayList<>();
        in.readList(this.feedback, (Feedback.class.getClassLoader()));
    }

    public FeedbackSwachhResponse() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(spotId);
        dest.writeList(feedback);
    }

    public int describeContents() {
        return 0;
    }
}
