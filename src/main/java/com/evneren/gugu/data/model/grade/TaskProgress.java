/*
 * Holds a progress pair that Gson reads from the "start" and "end" keys as current and total. It
 * crosses Parcels as two ints in that order.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaskProgress implements Parcelable {

    /**
     * The JSON key "start" lands in current, and "end" lands in total. No relation between the two
     * values is checked here.
     */
    @SerializedName("start")
    public int current;
    @SerializedName("end")
    public int total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.current);
        dest.writeInt(this.total);
    }

    public TaskProgress() {
    }

    /**
     * Reads current and then total, matching the write order. With both ints swapped, a progress
     * of 3 of 10 would read back as 10 of 3.
     */
    protected TaskProgress(Parcel in) {
        this.current = in.readInt();
        this.total = in.readInt();
    }

    public static final Creator<TaskProgress> CREATOR = new Creator() {
        public TaskProgress createFromParcel(Parcel source) {
            return new TaskProgress(source);
        }

        public TaskProgress[] newArray(int size) {
            return new TaskProgress[size];
        }
    };
}
