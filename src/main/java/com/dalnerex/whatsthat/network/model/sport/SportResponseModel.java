/*
 * Groups a main spot, facts and heading texts, a list of other spots and a list of city names, and
 * moves them through a Parcel. The nested MainSpot goes through writeValue and each OtherSpot
 * through writeList, both using those classes' own parcel code. The constructor reads everything
 * back in the order writeToParcel writes it.
 */
package com.dalnerex.whatsthat.network.model.sport;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnerex.whatsthat.network.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SportResponseModel extends BaseResponseModel implements Parcelable
{

    public MainSpot mainSpot;
    public String mainFacts;
    public String heading;
    public String subHeading;
    /**
     * Both lists are null on a default-constructed object; only the Parcel constructor replaces
     * them with new lists.
     */
    public List<OtherSpot> otherSpot = null;
    public List<String> city = null;
    public final static Parcelable.Creator<SportResponseModel> CREATOR = new Creator<SportResponseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SportResponseModel createFromParcel(Parcel in) {
            return new SportResponseModel(in);
        }

        public SportResponseModel[] newArray(int size) {
            return (new SportResponseModel[size]);
        }

    }
            ;

    protected SportResponseModel(Parcel in) {
        this.mainSpot = ((MainSpot) in.readValue((MainSpot.class.getClassLoader())));
        this.mainFacts = ((String) in.readValue((String.class.getClassLoader())));
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subHeading = ((String) in.readValue((String.class.getClassLoader())));
        // New lists are made before each readList, since readList adds into an existing list. The
        // otherSpot list must be read before city because it was written first.
        this.otherSpot = new ArrayList<>();
        in.readList(this.otherSpot, (OtherSpot.class.getClassLoader()));
        this.city = new ArrayList<>();
        in.readList(this.city, (OtherSpot.class.getClassLoader()));
    }

    public SportResponseModel() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mainSpot);
        dest.writeValue(mainFacts);
        dest.writeValue(heading);
        dest.writeValue(subHeading);
        dest.writeList(otherSpot);
        dest.writeList(city);
    }

    public int describeContents() {
        return 0;
    }
}
