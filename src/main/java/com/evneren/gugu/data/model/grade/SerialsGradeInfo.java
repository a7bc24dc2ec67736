/*
 * Collects everything for a serial's grade view: its info, its box, its task groups and its update
 * records. Gson fills the fields from JSON. Parcelling writes two nested Parcelables and then two
 * typed lists, and the protected constructor reads them back in that order, so the nested classes
 * must keep their own CREATORs.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialsInfo;

import java.util.List;

public class SerialsGradeInfo implements Parcelable {

    /**
     * Filled from "group_info". It must be Parcelable, because writeToParcel nests it.
     */
    @SerializedName("group_info")
    public SerialsInfo serialsInfo;
    @SerializedName("box_info")
    public BoxInfo boxInfo;
    @SerializedName("group_task")
    public List<GradeTaskGroup> taskGroups;
    @SerializedName("record_list")
    public List<UpdateRecord> updateRecords;

    @Override
    public String toString() {
        return "SerialsGradeInfo{" +
                "serialsInfo=" + serialsInfo +
                ", boxInfo=" + boxInfo +
                ", taskGroups=" + taskGroups +
                ", updateRecords=" + updateRecords +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is serialsInfo, boxInfo, taskGroups, updateRecords. A null list is written as -1
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.serialsInfo, flags);
        dest.writeParcelable(this.boxInfo, flags);
        dest.writeTypedList(this.taskGroups);
        dest.writeTypedList(this.updateRecords);
    }

    public SerialsGradeInfo() {
    }

    /**
     * Both lists are rebuilt in the written order by their element CREATORs. Reading updateRecords
     * before taskGroups would make GradeTaskGroup.CREATOR parse UpdateRecord data.
     */
    protected SerialsGradeInfo(Parcel in) {
        this.serialsInfo = in.readParcelable(SerialsInfo.class.getClassLoader());
        this.boxInfo = in.readParcelable(BoxInfo.class.getClassLoader());
        this.taskGroups = in.createTypedArrayList(GradeTaskGroup.CREATOR);
        this.updateRecords = in.createTypedArrayList(UpdateRecord.CREATOR);
    }

    public static final Creator<SerialsGradeInfo> CREATOR = new Creator() {
        public SerialsGradeInfo createFromParcel(Parcel source) {
            return new SerialsGradeInfo(source);
        }

        public SerialsGradeInfo[] newArray(int size) {
            return new SerialsGradeInfo[size];
        }
    };
}
