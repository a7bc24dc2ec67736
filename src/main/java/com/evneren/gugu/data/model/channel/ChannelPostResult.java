/*
 * Holds three ints, status, official_left and entry_num, behind getters and setters. It flattens
 * them to a Parcel as three consecutive ints.
 */
package com.evneren.gugu.data.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelPostResult implements Parcelable{

    private int status;
    private int official_left;
    private int entry_num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOfficial_left() {
        return official_left;
    }

    public void setOfficial_left(int official_left) {
        this.official_left = official_left;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order status, official_left, entry_num must match the reads in the Parcel
        // constructor, because ints are read back by position only.
        dest.writeInt(this.status);
        dest.writeInt(this.official_left);
        dest.writeInt(this.entry_num);
    }

    public ChannelPostResult() {
    }

    /**
     * Mirrors writeToParcel; a new field must be added at the same position in both.
     */
    protected ChannelPostResult(Parcel in) {
        this.status = in.readInt();
        this.official_left = in.readInt();
        this.entry_num = in.readInt();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ChannelPostResult> CREATOR = new Creator<ChannelPostResult>() {
        @Override
        public ChannelPostResult createFromParcel(Parcel source) {
            return new ChannelPostResult(source);
        }

        @Override
        public ChannelPostResult[] newArray(int size) {
            return new ChannelPostResult[size];
        }
    };
}
