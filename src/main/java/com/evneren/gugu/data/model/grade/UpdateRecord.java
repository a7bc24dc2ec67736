/*
 * Holds one update record with a title and a content string, read by Gson from "title" and
 * "content". It is written to and read from a Parcel as two strings in that order.
 */
package com.evneren.gugu.data.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateRecord implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    @Override
    public String toString() {
        return "UpdateRecord{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Writes title and then content. A null string is written so that readString gives back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public UpdateRecord() {
    }

    /**
     * Reads the strings in written order, so the title comes first.
     */
    protected UpdateRecord(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Creator<UpdateRecord> CREATOR = new Creator() {
        public UpdateRecord createFromParcel(Parcel source) {
            return new UpdateRecord(source);
        }

        public UpdateRecord[] newArray(int size) {
            return new UpdateRecord[size];
        }
    };

    /**
     * Returning 0 declares that the parcelled data holds no file descriptors. Its position after
     * CREATOR has no effect on parcelling.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
