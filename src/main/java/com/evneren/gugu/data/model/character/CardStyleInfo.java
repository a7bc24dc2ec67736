/*
 * Holds one character-card style as Gson reads it from snake_case JSON keys, and lets it move
 * between Android components either as a Parcelable or through Java serialization. A nested
 * ActiveInfo describes the activity tied to a style and is parcelled inside the outer object. A
 * Parcel is read back by position, so the write side and the read side must list every field in
 * the same order and with the same types.
 */
package com.evneren.gugu.data.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardStyleInfo implements Parcelable, Serializable {
    /**
     * Fixed serialization id. Changing it makes instances that were serialized earlier fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 7731370531562536488L;
    @SerializedName("style_id")
    public String styleId;//角色卡样式id
    @SerializedName("title")
    public String title;//标题
    @SerializedName("title_image")
    public String thumbImage;//样式缩略图地址
    @SerializedName("background")
    public String backgroundImage;//样式背景
    @SerializedName("desc_img")
    public String descImage;//简介标题图片
    @SerializedName("layout")
    public int layout;//样式布局
    @SerializedName("strokes_color")
    public String strokesColor;//边框颜色
    @SerializedName("background_color")
    public String backgroundColor;//背景色
    @SerializedName("name_color")
    public String nameColor;//姓名颜色
    @SerializedName("title_color")
    public String titleColor;//标题颜色
    @SerializedName("text_color")
    public String textColor;//正文颜色
    @SerializedName("desc_color")
    public String descColor;//简介标题颜色

    /**
     * These flags stay as the raw ints Gson reads, and no conversion to boolean is done in this
     * class.
     */
    @SerializedName("is_vip")
    public int isVipInt;//是否为vip样式
    @SerializedName("is_defaut")
    public int isDefaultInt;//是否为默认样式
    @SerializedName("space_background")
    public String zoneBackground;//空间主页背景地址
    @SerializedName("is_active")
    public int isActive;//是否为激活样式
    @SerializedName("active_info")
    public ActiveInfo activeInfo;//待完成活动信息
    @SerializedName("active_status")
    public int activeStatus;//角色卡的状态，0未开始，1待完成,未达条件，2已完成，3待完成，可领取
    @SerializedName("background_svga")
    public String activeSvga;//角色卡的动画地址

    /**
     * These are the values for activeStatus, matching the numbers listed on that field.
     */
    public static final int ACTIVE_STATE_NO_START = 0;//未开始
    public static final int ACTIVE_STATE_NO_HAVE_AND_CANNOT_GET = 1;//待完成,未达领取条件
    public static final int ACTIVE_STATE_HAVE_GOT = 2;//已完成
    public static final int ACTIVE_STATE_NO_HAVE_AND_CAN_GET = 3;//待完成，可领取

    /**
     * Source retention means the compiler discards this annotation, so it adds nothing at runtime
     * or to the parcel.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActiveStateDef {
    }

    /**
     * Activity data for a style: prompt text, an activity type taken from the ACTIVE_TYPE
     * constants, and a jump URL. It is parcelled in the order word, activeType, jumpUrl.
     */
    public static class ActiveInfo implements Parcelable, Serializable {
        private static final long serialVersionUID = -4559534421134228465L;
        @SerializedName("word")
        public String word;
        @SerializedName("active_type")
        public int activeType;
        @SerializedName("jump_url")
        public String jumpUrl;

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
         * shifts every later value.
         */
        protected ActiveInfo(Parcel in) {
            word = in.readString();
            activeType = in.readInt();
            jumpUrl = in.readString();
        }

        /**
         * These are the values for activeType.
         */
        public static final int ACTIVE_TYPE_RECHARGE = 1;//充值活动
        public static final int ACTIVE_TYPE_VIP_WEEK = 2;//vip周活动

        @Retention(RetentionPolicy.SOURCE)
        public @interface ActiveTypeDef {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(word);
            dest.writeInt(activeType);
            dest.writeString(jumpUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable. readParcelable in the outer constructor uses it to rebuild an
         * ActiveInfo.
         */
        public static final Creator<ActiveInfo> CREATOR = new Creator<ActiveInfo>() {
            @Override
            public ActiveInfo createFromParcel(Parcel in) {
                return new ActiveInfo(in);
            }

            @Override
            public ActiveInfo[] newArray(int size) {
                return new ActiveInfo[size];
            }
        };
    }


    /**
     * Writes 19 values in declaration order. activeInfo goes through writeParcelable, which also
     * records its class name so the reader can find its CREATOR; a null activeInfo is written as a
     * null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.styleId);
        dest.writeString(this.title);
        dest.writeString(this.thumbImage);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.descImage);
        dest.writeInt(this.layout);
        dest.writeString(this.strokesColor);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.nameColor);
        dest.writeString(this.titleColor);
        dest.writeString(this.textColor);
        dest.writeString(this.descColor);
        dest.writeInt(this.isVipInt);
        dest.writeInt(this.isDefaultInt);
        dest.writeString(this.zoneBackground);
        dest.writeInt(this.isActive);
        dest.writeParcelable(this.activeInfo, flags);
        dest.writeInt(this.activeStatus);
        dest.writeString(this.activeSvga);
    }

    /**
     * Returns 0 because no file descriptors are written, so no content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-arg constructor for Gson and for direct creation. Fields stay null or 0 until they are
     * set.
     */
    public CardStyleInfo() {
    }

    /**
     * Mirrors writeToParcel field for field. activeInfo is loaded with ActiveInfo's class loader
     * so the nested class resolves, and it comes back null if null was written.
     */
    protected CardStyleInfo(Parcel in) {
        this.styleId = in.readString();
        this.title = in.readString();
        this.thumbImage = in.readString();
        this.backgroundImage = in.readString();
        this.descImage = in.readString();
        this.layout = in.readInt();
        this.strokesColor = in.readString();
        this.backgroundColor = in.readString();
        this.nameColor = in.readString();
        this.titleColor = in.readString();
        this.textColor = in.readString();
        this.descColor = in.readString();
        this.isVipInt = in.readInt();
        this.isDefaultInt = in.readInt();
        this.zoneBackground = in.readString();
        this.isActive = in.readInt();
        this.activeInfo = in.readParcelable(ActiveInfo.class.getClassLoader());
        this.activeStatus = in.readInt();
        this.activeSvga = in.readString();
    }

    /**
     * Android uses this to rebuild instances, including when a CardStyleInfo is nested inside a
     * RoleCardInfo parcel.
     */
    public static final Creator<CardStyleInfo> CREATOR = new Creator<CardStyleInfo>() {
        @Override
        public CardStyleInfo createFromParcel(Parcel source) {
            return new CardStyleInfo(source);
        }

        @Override
        public CardStyleInfo[] newArray(int size) {
            return new CardStyleInfo[size];
        }
    };
}
