/*
 * Names a group of grade tasks and holds the tasks in it. Gson reads it from "list_name" and
 * "task_list", and it is copied through a Parcel as a string followed by a typed list of
 * GradeTask.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeTaskGroup implements Parcelable {

    @SerializedName("list_name")
    public String name;
    /**
     * Each GradeTask here is parcelled by writeTypedList, which writes the fields but not the
     * class name.
     */
    @SerializedName("task_list")
    public List<GradeTask> tasks;

    @Override
    public String toString() {
        return "GradeTaskGroup{" +
                "name='" + name + '\'' +
                ", tasks=" + tasks +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Writes the list's size before the elements, or -1 if the list is null.
        dest.writeTypedList(this.tasks);
    }

    public GradeTaskGroup() {
    }

    /**
     * Reads name before the list, mirroring the write order. GradeTask.CREATOR rebuilds each
     * element, and a count of -1 yields a null list.
     */
    protected GradeTaskGroup(Parcel in) {
        this.name = in.readString();
        this.tasks = in.createTypedArrayList(GradeTask.CREATOR);
    }

    public static final Creator<GradeTaskGroup> CREATOR = new Creator() {
        public GradeTaskGroup createFromParcel(Parcel source) {
            return new GradeTaskGroup(source);
        }

        public GradeTaskGroup[] newArray(int size) {
            return new GradeTaskGroup[size];
        }
    };
}
