/*
 * Holds one topic entry that Gson fills from keys such as region_id and title. It can move between
 * Android components as a Parcelable or through Java serialization. A Parcel is read back in
 * sequence with no field names, so the Parcel constructor and writeToParcel must handle the fields
 * in the same order. STATUS_HIDE names the value 2 for status. isSelect has no @SerializedName, so
 * Gson only fills it from a key spelled isSelect.
 */
package com.evneren.gugu.data.model.post.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicInfo implements Parcelable, Serializable {

    public static final int STATUS_HIDE = 2;

    private static final long serialVersionUID = 374946926494048713L;

    @SerializedName("region_id")
    public String id;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    /**
     * Gson accepts either title_image or title_img for this field; if a payload has both, the last
     * one read wins.
     */
    @SerializedName(value = "title_image", alternate = {"title_img"})
    public String titleImage;

    @SerializedName("background_image")
    public String backgroundImage;

    @SerializedName("desc")
    public String describe;

    @SerializedName("fans_num")
    public String fansNum;

    @SerializedName("content_num")
    public String contentNum;

    @SerializedName("content_desc")
    public String contentDescribe;

    /**
     * Filled from is_follow or has_follow and kept as an int flag, not a boolean.
     */
    @SerializedName(value = "is_follow", alternate = "has_follow")
    public int hasFollow;

    @SerializedName("recommend")
    public String recommendStr;


    @SerializedName("status")
    public int status;

    public boolean isSelect;

    public TopicInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding a field to one method but
     * not the other shifts every later read; for example, type would then get a string slot.
     */
    protected TopicInfo(Parcel in) {
        id = in.readString();
        categoryId = in.readString();
        type = in.readInt();
        title = in.readString();
        titleImage = in.readString();
        backgroundImage = in.readString();
        describe = in.readString();
        fansNum = in.readString();
        contentNum = in.readString();
        contentDescribe = in.readString();
        hasFollow = in.readInt();
        recommendStr = in.readString();
        status = in.readInt();
        // isSelect travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        isSelect = in.readByte() != 0;
    }

    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(titleImage);
        dest.writeString(backgroundImage);
        dest.writeString(describe);
        dest.writeString(fansNum);
        dest.writeString(contentNum);
        dest.writeString(contentDescribe);
        dest.writeInt(hasFollow);
        dest.writeString(recommendStr);
        dest.writeInt(status);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
