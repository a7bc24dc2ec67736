/*
 * Describes a character card: profile fields plus the chosen style and, for a style not yet
 * activated, the old style data. Gson parses it from JSON, and it can be passed as a Parcelable,
 * with both nested CardStyleInfo objects parcelled through their own CREATOR, or Java-serialized.
 * clone gives a shallow copy.
 */
package com.evneren.gugu.data.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleCardInfo implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = -6814368222018481885L;

    @SerializedName("style_id")
    public String styleId;//角色卡样式id
    @SerializedName("style_info")
    public CardStyleInfo style;//样式信息
    @SerializedName("old_style_info")
    public CardStyleInfo old_style;//未激活时，旧数据
    @SerializedName("character_id")
    public String characterId;
    @SerializedName("image_url")
    public String imageUrl;//用户形象
    @SerializedName("name")
    public String name;//角色名
    @SerializedName("birthday")
    public String birthday;//生日
    @SerializedName("tags")
    public String tags;//标签
    @SerializedName("desc")
    public String desc;//简介
    @SerializedName("sex")
    public int sex;//性别
    @SerializedName("constellation")
    public String constellation;//星座

    public RoleCardInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * old_style is declared earlier but written last, after constellation. The reading constructor
     * follows this same order, so a new field must be added at the matching position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.styleId);
        dest.writeParcelable(this.style, flags);
        dest.writeString(this.characterId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeString(this.tags);
        dest.writeString(this.desc);
        dest.writeInt(this.sex);
        dest.writeString(this.constellation);
        dest.writeParcelable(this.old_style, flags);
    }

    /**
     * Either style may come back null when null was parcelled.
     */
    protected RoleCardInfo(Parcel in) {
        this.styleId = in.readString();
        this.style = in.readParcelable(CardStyleInfo.class.getClassLoader());
        this.characterId = in.readString();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
        this.tags = in.readString();
        this.desc = in.readString();
        this.sex = in.readInt();
        this.constellation = in.readString();
        this.old_style = in.readParcelable(CardStyleInfo.class.getClassLoader());
    }

    public static final Creator<RoleCardInfo> CREATOR = new Creator<RoleCardInfo>() {
        @Override
        public RoleCardInfo createFromParcel(Parcel source) {
            return new RoleCardInfo(source);
        }

        @Override
        public RoleCardInfo[] newArray(int size) {
            return new RoleCardInfo[size];
        }
    };

    /**
     * Object.clone copies each field's value, so the copy shares the same style and old_style
     * objects. Editing a shared CardStyleInfo shows up in both copies, while reassigning a field
     * on the copy leaves the original alone. Because the class implements Cloneable, the catch
     * branch is not reached in practice.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
