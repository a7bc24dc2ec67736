/*
 * Describes a new-user guide award that Gson decodes from JSON, including three task status
 * values, and passes it between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the seven fields in one shared order. The AWARD_TYPE constants are not read
 * by any code in this class.
 */
package com.evneren.gugu.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewUserGuideAward implements Parcelable {

    /**
     * Values 1 to 3; nothing in this class compares them with a field, so which field they are
     * checked against is up to the caller.
     */
    public static final int AWARD_TYPE_CREATE_CHARACTER = 1;
    public static final int AWARD_TYPE_TRY_CREATION = 2;
    public static final int AWARD_TYPE_CREATE_COMIC = 3;

    @SerializedName("sp_type")
    private int spType;
    @SerializedName("res_type")
    private int resType;
    @SerializedName("res_value")
    private int resValue;
    @SerializedName("title_image")
    private String titleImage;
    /**
     * value = with no alternate acts like the plain form, so Gson accepts only "task_one_status".
     */
    @SerializedName(value = "task_one_status")
    private int taskOneStatus;
    @SerializedName(value = "task_two_status")
    private int taskTwoStatus;
    @SerializedName(value = "task_three_status")
    private int taskThreeStatus;

    /**
     * This is the only constructor, and it takes a Parcel. With no no-arg constructor, Gson
     * creates instances without running any constructor.
     */
    protected NewUserGuideAward(Parcel in) {
        spType = in.readInt();
        resType = in.readInt();
        resValue = in.readInt();
        titleImage = in.readString();
        taskOneStatus = in.readInt();
        taskTwoStatus = in.readInt();
        taskThreeStatus = in.readInt();
    }

    /**
     * Writes int, int, int, string, then three ints. The constructor must read in exactly this
     * order, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spType);
        dest.writeInt(resType);
        dest.writeInt(resValue);
        dest.writeString(titleImage);
        dest.writeInt(taskOneStatus);
        dest.writeInt(taskTwoStatus);
        dest.writeInt(taskThreeStatus);
    }

    /**
     * Android looks this field up by name when restoring from a Parcel.
     */
    public static final Creator<NewUserGuideAward> CREATOR = new Creator<NewUserGuideAward>() {
        @Override
        public NewUserGuideAward createFromParcel(Parcel in) {
            return new NewUserGuideAward(in);
        }

        @Override
        public NewUserGuideAward[] newArray(int size) {
            return new NewUserGuideAward[size];
        }
    };

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getResValue() {
        return resValue;
    }

    public void setResValue(int resValue) {
        this.resValue = resValue;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public int getTaskOneStatus() {
        return taskOneStatus;
    }

    public void setTaskOneStatus(int taskOneStatus) {
        this.taskOneStatus = taskOneStatus;
    }

    public int getTaskTwoStatus() {
        return taskTwoStatus;
    }

    public void setTaskTwoStatus(int taskTwoStatus) {
        this.taskTwoStatus = taskTwoStatus;
    }

    public int getTaskThreeStatus() {
        return taskThreeStatus;
    }

    public void setTaskThreeStatus(int taskThreeStatus) {
        this.taskThreeStatus = taskThreeStatus;
    }

    /**
     * 0 means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
