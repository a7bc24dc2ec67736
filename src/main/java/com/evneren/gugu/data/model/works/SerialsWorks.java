/*
 * Summary of a series work. Gson parses it, and its keys accept both obj_-prefixed and plain
 * names. It is passed between Android components as a Parcelable and can also be written with Java
 * serialization. Its type is a WorksType constant parsed from the numeric code, and the parcel
 * write and read methods must keep the same field order.
 */
package com.evneren.gugu.data.model.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SerialsWorks implements Parcelable, Serializable{

    private static final long serialVersionUID = 2213984231718619110L;
    @SerializedName(value = "obj_id", alternate = "group_id")
    public String id;
    /**
     * Gson matches the value under obj_type or type against each WorksType SerializedName, so 13
     * becomes PlaysSerials. A value with no matching constant leaves type null.
     */
    @SerializedName(value = "obj_type", alternate = "type")
    public WorksType type;
    @SerializedName(value = "obj_type_name", alternate = "type_name")
    public String typeName;
    /**
     * title can come from any of three keys: obj_name, obj_title or title.
     */
    @SerializedName(value = "obj_name", alternate = {"obj_title", "title"})
    public String title;
    @SerializedName("obj_author")
    public String author;
    @SerializedName(value = "obj_img", alternate = "title_image")
    public String imageCover;
    @SerializedName("obj_content_num")
    public long worksCount;
    @SerializedName("like_num")
    public long praiseCount;
    @SerializedName("is_purchase")
    public int isPurchase;
    @SerializedName("last_update")
    public String lastUpdateDate;
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("latest_index")
    public int lastIndex;

    public SerialsWorks() {
    }

    @Override
    public String toString() {
        return "SerialsWorks{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", imageCover='" + imageCover + '\'' +
                ", worksCount=" + worksCount +
                ", praiseCount=" + praiseCount +
                ", isPurchase=" + isPurchase +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", lastIndex=" + lastIndex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The enum is written by ordinal, with -1 standing for null. For example, PlaysSerials has
        // ordinal 2 and is written as 2, not as its code 13.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.typeName);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.imageCover);
        dest.writeLong(this.worksCount);
        dest.writeLong(this.praiseCount);
        dest.writeInt(this.isPurchase);
        dest.writeString(this.lastUpdateDate);
        dest.writeString(this.updateDesc);
        dest.writeInt(this.lastIndex);
    }

    protected SerialsWorks(Parcel in) {
        this.id = in.readString();
        int tmpType = in.readInt();
        // Reverses the ordinal encoding: -1 gives null, and any other value indexes
        // WorksType.values(), so 2 yields PlaysSerials.
        this.type = tmpType == -1 ? null : WorksType.values()[tmpType];
        this.typeName = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.imageCover = in.readString();
        this.worksCount = in.readLong();
        this.praiseCount = in.readLong();
        this.isPurchase = in.readInt();
        this.lastUpdateDate = in.readString();
        this.updateDesc = in.readString();
        this.lastIndex = in.readInt();
    }

    public static final Parcelable.Creator<SerialsWorks> CREATOR = new Parcelable.Creator<SerialsWorks>() {
        @Override
        public SerialsWorks createFromParcel(Parcel source) {
            return new SerialsWorks(source);
        }

        @Override
        public SerialsWorks[] newArray(int size) {
            return new SerialsWorks[size];
        }
    };
}
