/*
 * Bundles a level, a box and the task groups returned after claiming an award. It is filled by
 * Gson from "group_level", "box_info" and "group_task", and is passed between components as a
 * Parcel. The read order in the Parcel constructor mirrors writeToParcel.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialLevel;

import java.util.List;

public class GainAwardResult implements Parcelable {

    @SerializedName("group_level")
    public SerialLevel level;
    @SerializedName("box_info")
    public BoxInfo boxInfo;
    @SerializedName("group_task")
    public List<GradeTaskGroup> taskGroups;

    @Override
    public String toString() {
        return "GainAwardResult{" +
                "level=" + level +
                ", taskGroups=" + taskGroups +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.level, flags);
        dest.writeParcelable(this.boxInfo, flags);
        // writeTypedList writes each GradeTaskGroup's fields after a count, and a null list is
        // written as a count of -1.
        dest.writeTypedList(this.taskGroups);
    }

    public GainAwardResult() {
    }

    /**
     * The fields are read in the written order: level, boxInfo, then the list. For a count of -1,
     * createTypedArrayList gives back null, so a null list stays null.
     */
    protected GainAwardResult(Parcel in) {
        this.level = in.readParcelable(SerialLevel.class.getClassLoader());
        this.boxInfo = in.readParcelable(BoxInfo.class.getClassLoader());
        this.taskGroups = in.createTypedArrayList(GradeTaskGroup.CREATOR);
    }

    public static final Creator<GainAwardResult> CREATOR = new Creator() {
        public GainAwardResult createFromParcel(Parcel source) {
            return new GainAwardResult(source);
        }

        public GainAwardResult[] newArray(int size) {
            return new GainAwardResult[size];
        }
    };
}
