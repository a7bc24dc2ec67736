/*
 * Describes one work (a comic or a script) with its cover, title, tags, update rate, counts and a
 * cooperation flag. Gson fills it from JSON, and it travels between Android components as a
 * Parcelable. The nested UpdateRate is parcelled through its own CREATOR, so both classes' parcel
 * formats are read as one stream. Field order in writeToParcel and the Parcel constructor must
 * match exactly.
 */
package com.evneren.gugu.data.model.cooperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtInfo implements Parcelable {

    /**
     * Values for type: 3 marks a comic and 13 a script, a different code set from the 1 and 2 used
     * by CardInfo and Cooperation.
     */
    public static final int TYPE_COMIC = 3;
    public static final int TYPE_DRAMA = 13;

    @SerializedName("obj_id")
    public String id;//作品id
    @SerializedName("obj_type")
    public int type;//作品类型(3,原创漫画；13，原创剧本)
    @SerializedName("obj_type_name")
    public String typeName;//作品类型名称
    @SerializedName("obj_img")
    public String cover;//作品封面
    @SerializedName("obj_title")
    public String title;//作品名称
    @SerializedName("tags")
    public List<String> tags;//作品风格
    @SerializedName("update_rate_obj")
    public UpdateRate updateRate;//更新频率
    @SerializedName("obj_content_num")
    public int count;//作品内容数量（页数）
    @SerializedName("obj_count")
    public int playsCount;//观看人数
    @SerializedName("obj_likes")
    public int likes;//喜欢的人数
    @SerializedName("has_cooperation")
    public int hasCooperation;//是否可以进行合作

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        // writeStringList records a null list as well, so createStringArrayList gives null back
        // rather than an empty list.
        dest.writeStringList(this.tags);
        // writeParcelable stores the class name before the object, or a null marker when
        // updateRate is null, so a missing rate survives the round trip.
        dest.writeParcelable(this.updateRate, flags);
        dest.writeInt(this.count);
        dest.writeInt(this.playsCount);
        dest.writeInt(this.likes);
        dest.writeInt(this.hasCooperation);
    }

    public ArtInfo() {
    }

    protected ArtInfo(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.typeName = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.tags = in.createStringArrayList();
        // UpdateRate's class loader is passed so the class name stored in the parcel can be
        // resolved when it is read.
        this.updateRate = in.readParcelable(UpdateRate.class.getClassLoader());
        this.count = in.readInt();
        this.playsCount = in.readInt();
        this.likes = in.readInt();
        this.hasCooperation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ArtInfo> CREATOR = new Parcelable.Creator<ArtInfo>() {
        @Override
        public ArtInfo createFromParcel(Parcel source) {
            return new ArtInfo(source);
        }

        @Override
        public ArtInfo[] newArray(int size) {
            return new ArtInfo[size];
        }
    };
}
