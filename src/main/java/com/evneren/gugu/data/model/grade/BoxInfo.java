/*
 * Describes a reward box with its Award, the next SerialLevel and a received flag. Gson fills it
 * from JSON, and it is copied across Parcels field by field. The Award and SerialLevel are nested
 * as Parcelables, so both must be Parcelable too.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialLevel;

public class BoxInfo implements Parcelable {

    @SerializedName("reward")
    public Award award;
    @SerializedName("next_level")
    public SerialLevel nextLevel;
    /**
     * Taken as an int from "is_received" and not as a boolean, so Gson keeps whatever number the
     * JSON sends.
     */
    @SerializedName("is_received")
    public int received;

    @Override
    public String toString() {
        return "BoxInfo{" +
                "award=" + award +
                ", nextLevel=" + nextLevel +
                ", received=" + received +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is award, nextLevel, received. The Parcel constructor must read in the
        // same order.
        dest.writeParcelable(this.award, flags);
        dest.writeParcelable(this.nextLevel, flags);
        dest.writeInt(this.received);
    }

    public BoxInfo() {
    }

    /**
     * Each nested Parcelable is read with its own class's loader so that the stored class name can
     * be resolved. A null award or nextLevel written above comes back as null.
     */
    protected BoxInfo(Parcel in) {
        this.award = in.readParcelable(Award.class.getClassLoader());
        this.nextLevel = in.readParcelable(SerialLevel.class.getClassLoader());
        this.received = in.readInt();
    }

    public static final Creator<BoxInfo> CREATOR = new Creator() {
        public BoxInfo createFromParcel(Parcel source) {
            return new BoxInfo(source);
        }

        public BoxInfo[] newArray(int size) {
            return new BoxInfo[size];
        }
    };
}
