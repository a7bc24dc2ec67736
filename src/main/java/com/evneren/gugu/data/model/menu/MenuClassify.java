/*
 * Describes one menu category tab: its id, name, icon, filter flag, category number, new-icon flag
 * and an extra object id. Gson fills it from several key names, the constructors build tabs in
 * code, and the negative string ids mark built-in tabs such as recommended, gift, all and
 * purchased. It is Parcelable, so the write and read methods must keep one field order. equals and
 * hashCode cover all seven fields.
 */
package com.evneren.gugu.data.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MenuClassify implements Parcelable {

    // 推荐
    public static final String ID_CLASSIFY_RECOMMEND = "-1";
    // 礼包
    public static final String ID_CLASSIFY_GIFT = "-2";
    //全部
    public static final String ID_ALL = "-200";
    //已购
    public static final String ID_HAS_PURCHASE = "-100";
    //全身
    public static final String ID_SUIT = "-300";
    //新鲜货
    public static final String ID_CLASSIFY_NEW = "-4";
    // 自定义
    public static final String ID_SOURCE_DIY = "-500";
    // 口袋选
    public static final String ID_AI = "-400";
    // 美女/Q版
    public static final String ID_CLASSIFY_NPC_BEAUTY = "-600";
    public static final String ID_CLASSIFY_NPC_Q = "-500";

    /**
     * Gson takes the id from column_id, category_id or class_id, whichever the response carries,
     * so one class serves several endpoints.
     */
    @SerializedName(value = "column_id", alternate = {"category_id", "class_id"})
    public String id;
    /**
     * The name likewise comes from name, title or class_name.
     */
    @SerializedName(value = "name", alternate = {"title", "class_name"})
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("has_filter")
    public int hasFilter;
    @SerializedName("category")
    public int category;//0:CATEGORY_DRESS 1:CATEGORY_BACKGROUND

    /**
     * Boolean read from the __has_new_icon key.
     */
    @SerializedName("__has_new_icon")
    public boolean hasNewIcon;

    /**
     * No serialized name; the four-argument constructor with a String sets it, and it takes part
     * in equality and the Parcel.
     */
    public String objId;


    /**
     * The boolean filter flag is stored as 1 or 0, matching the int that Gson reads from
     * has_filter.
     */
    public MenuClassify(String id, String name, boolean hasFilter) {
        this.id = id;
        this.name = name;
        this.hasFilter = hasFilter ? 1 : 0;
    }

    public MenuClassify(String id, String name, boolean hasFilter, boolean hasNewIcon) {
        this.id = id;
        this.name = name;
        this.hasFilter = hasFilter ? 1 : 0;
        this.hasNewIcon = hasNewIcon;
    }

    public MenuClassify(String id, String name, boolean hasFilter, String objId) {
        this.id = id;
        this.name = name;
        this.hasFilter = hasFilter ? 1 : 0;
        this.objId = objId;
    }

    /**
     * Builds a tab without a filter: hasFilter is 0, while icon, category and objId keep their
     * defaults.
     */
    public MenuClassify(String id, String name) {
        this.id = id;
        this.name = name;
        this.hasFilter = 0;
    }

    public MenuClassify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field counts, so the same id with a different icon or new-icon flag is a different
     * tab.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuClassify that = (MenuClassify) o;

        if (hasFilter != that.hasFilter) return false;
        if (category != that.category)return false;
        if (hasNewIcon != that.hasNewIcon)return false;
        if ( id!= null?!id.equals(that.id) : that.id != null) return false;
        if ( name!= null?!name.equals(that.name) : that.name != null) return false;
        if ( icon!= null?!icon.equals(that.icon) : that.icon != null) return false;
        return objId != null ? objId.equals(that.objId) : that.objId == null;
    }

    /**
     * Combines the same seven fields as equals with the multiplier 31, so equal tabs always hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + hasFilter;
        result = 31 * result + category;
        result = 31 * result + (hasNewIcon ? 1 : 0);
        result = 31 * result + (objId != null ? objId.hashCode() : 0);
        return result;
    }

    /**
     * Field order here must match the Parcel constructor exactly; objId is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.hasFilter);
        dest.writeInt(this.category);
        // Parcel has no boolean write here, so the flag goes out as a byte of 1 or 0.
        dest.writeByte(this.hasNewIcon ? (byte) 1 : (byte) 0);
        dest.writeString(this.objId);
    }

    protected MenuClassify(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.hasFilter = in.readInt();
        this.category = in.readInt();
        // Any byte other than 0 reads back as true.
        this.hasNewIcon = in.readByte() != 0;
        this.objId = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild MenuClassify objects from a Parcel.
     */
    public static final Parcelable.Creator<MenuClassify> CREATOR = new Parcelable.Creator<MenuClassify>() {
        @Override
        public MenuClassify createFromParcel(Parcel source) {
            return new MenuClassify(source);
        }

        @Override
        public MenuClassify[] newArray(int size) {
            return new MenuClassify[size];
        }
    };
}
