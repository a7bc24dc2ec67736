/*
 * Summary of a series or topic entry parsed by Gson, with counts, level, featured and follow
 * flags, ranking and topic fields. Several fields accept alternate JSON keys, so one class reads
 * responses that name the id, title or description differently. It is passed between components as
 * a Parcelable. writeToParcel and the Parcel constructor handle all seventeen fields in one shared
 * order, and the nested SerialLevel is written as its own parcelable.
 */
package com.evneren.gugu.data.model.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SerialsInfo implements Parcelable {

    /**
     * Gson fills id from group_id or obj_id. If both keys appear in one object, the one read last
     * wins; the same holds for title and desc below.
     */
    @SerializedName(value = "group_id", alternate = "obj_id")
    public String id;
    @SerializedName(value = "title", alternate = "theme_title")
    public String title;
    @SerializedName("title_image")
    public String imageCover;
    @SerializedName("create_time")
    public String createDate;
    @SerializedName("like_num")
    public long likeNumber;
    @SerializedName("view_num")
    public long viewNumber;
    @SerializedName("comment_num")
    public long commentNumber;
    @SerializedName("group_level")
    public SerialLevel level;
    /**
     * featured and followed are kept as the int values sent for has_featured and has_follow, not
     * converted to booleans.
     */
    @SerializedName("has_featured")
    public int featured;
    @SerializedName("match_rank")
    public int ranking;
    /** 1漫画 ； 2电影 ； 3短剧 */
    @SerializedName("type")
    public int type;
    @SerializedName("has_follow")
    public int followed;
    @SerializedName(value = "topic_title", alternate = "desc")
    public String desc;
    @SerializedName("nickname")
    public String author;
    /** 话题名称 */
    @SerializedName("topic_tip")
    public String topicTip;
    /** 话题的ID */
    @SerializedName("topic_id")
    public String topicId;
    /** 讨论数 */
    @SerializedName("discuss_num")
    public int discussNum;

    @Override
    public String toString() {
        // Leaves out author, topicTip, topicId and discussNum, though they are parceled.
        return "SerialsInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", imageCover='" + imageCover + '\'' +
                ", createDate='" + createDate + '\'' +
                ", likeNumber=" + likeNumber +
                ", viewNumber=" + viewNumber +
                ", commentNumber=" + commentNumber +
                ", level=" + level +
                ", featured=" + featured +
                ", ranking=" + ranking +
                ", type=" + type +
                ", followed=" + followed +
                ", desc='" + desc + '\'' +
                '}';
    }

    public SerialsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageCover);
        dest.writeString(this.createDate);
        dest.writeLong(this.likeNumber);
        dest.writeLong(this.viewNumber);
        dest.writeLong(this.commentNumber);
        // writeParcelable writes the SerialLevel class name followed by its own fields, or a null
        // marker when level is null, so a missing level comes back as null.
        dest.writeParcelable(this.level, flags);
        dest.writeInt(this.featured);
        dest.writeInt(this.ranking);
        dest.writeInt(this.type);
        dest.writeInt(this.followed);
        dest.writeString(this.desc);
        dest.writeString(this.author);
        dest.writeString(this.topicTip);
        dest.writeString(this.topicId);
        dest.writeInt(this.discussNum);
    }

    protected SerialsInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.imageCover = in.readString();
        this.createDate = in.readString();
        this.likeNumber = in.readLong();
        this.viewNumber = in.readLong();
        this.commentNumber = in.readLong();
        // The SerialLevel class loader is passed so the parcel can resolve the class name written
        // by writeParcelable.
        this.level = in.readParcelable(SerialLevel.class.getClassLoader());
        this.featured = in.readInt();
        this.ranking = in.readInt();
        this.type = in.readInt();
        this.followed = in.readInt();
        this.desc = in.readString();
        this.author = in.readString();
        this.topicTip = in.readString();
        this.topicId = in.readString();
        this.discussNum = in.readInt();
    }

    public static final Parcelable.Creator<SerialsInfo> CREATOR = new Parcelable.Creator<SerialsInfo>() {
        @Override
        public SerialsInfo createFromParcel(Parcel source) {
            return new SerialsInfo(source);
        }

        @Override
        public SerialsInfo[] newArray(int size) {
            return new SerialsInfo[size];
        }
    };
}
