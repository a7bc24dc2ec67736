/*
 * Holds a coin and gem pair that Gson fills from JSON. It can travel through Android Parcels as
 * two ints and also through Java serialization.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Award implements Parcelable, Serializable {

    @SerializedName("coins")
    public int coins;
    @SerializedName("gems")
    public int gems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coins);
        dest.writeInt(this.gems);
    }

    public Award() {
    }

    /**
     * Reads coins and then gems, which is the order writeToParcel writes them. Swapping either
     * side would swap the two values.
     */
    protected Award(Parcel in) {
        this.coins = in.readInt();
        this.gems = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild Award objects from a Parcel, so
     * it must keep this name and modifiers.
     */
    public static final Creator<Award> CREATOR = new Creator() {
        public Award createFromParcel(Parcel source) {
            return new Award(source);
        }

        public Award[] newArray(int size) {
            return new Award[size];
        }
    };
}
