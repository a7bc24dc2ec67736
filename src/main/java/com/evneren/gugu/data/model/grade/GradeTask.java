/*
 * Describes one grade task, including its id, text, reward value, progress, status, level and
 * date, as Gson reads it from JSON. Its eight values go into a Parcel in a fixed order, and the
 * protected constructor reads them back in that same order. TaskProgress is nested as a
 * Parcelable.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GradeTask implements Parcelable {

    @SerializedName("task_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String description;
    /**
     * The reward arrives under "reward_value" and is kept as a String, not a number, so it is
     * never parsed here.
     */
    @SerializedName("reward_value")
    public String award;
    /**
     * Holds the "progress_bar" object with its start and end counts. It may be null if the JSON
     * has no such key.
     */
    @SerializedName("progress_bar")
    public TaskProgress progress;
    /**
     * Status and level stay plain ints, and any meaning given to their values is decided outside
     * this class.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("level")
    public int level;
    @SerializedName("date")
    public String date;

    @Override
    public String toString() {
        return "GradeTask{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", award='" + award + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", level=" + level +
                ", date='" + date + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, the progress Parcelable, two ints and a final string. Adding a field
     * means adding it at the matching position in both this method and the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.award);
        dest.writeParcelable(this.progress, flags);
        dest.writeInt(this.status);
        dest.writeInt(this.level);
        dest.writeString(this.date);
    }

    public GradeTask() {
    }

    /**
     * Each read must match its writeToParcel counterpart by position and type, or later values
     * would be read from the wrong offsets. For example, if status and level were swapped here,
     * each would receive the other's value.
     */
    protected GradeTask(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.award = in.readString();
        // Uses TaskProgress's class loader so the stored Parcelable class name can be resolved.
        this.progress = in.readParcelable(TaskProgress.class.getClassLoader());
        this.status = in.readInt();
        this.level = in.readInt();
        this.date = in.readString();
    }

    public static final Creator<GradeTask> CREATOR = new Creator() {
        public GradeTask createFromParcel(Parcel source) {
            return new GradeTask(source);
        }

        public GradeTask[] newArray(int size) {
            return new GradeTask[size];
        }
    };
}
