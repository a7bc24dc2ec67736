/*
 * Chat style with an id, a name, a title image, a price, default and bought flags, and left and
 * right ChatBubble objects. Gson fills it from JSON, and it is Parcelable for passing between
 * components. writeToParcel and the Parcel constructor keep the same nine-field order.
 */
package com.evneren.gugu.data.model.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatStyle implements Parcelable, Serializable {

    private static final long serialVersionUID = -7449464834308224753L;

    /**
     * 风格id、风格唯一标识
     */
    @SerializedName(value = "style_id")
    public String id;

    /**
     * 左侧气泡、对话者气泡
     */
    @SerializedName(value = "left_bubble")
    public ChatBubble leftBubble;

    /**
     * 右侧气泡、用户气泡
     */
    @SerializedName(value = "right_bubble")
    public ChatBubble rightBubble;

    /**
     * 风格名称
     */
    @SerializedName(value = "name")
    public String name;

    /**
     * 标题图片
     */
    @SerializedName(value = "title_img")
    public String image;

    /**
     * 价格类型、1:漫币；2:友钻
     */
    @SerializedName(value = "price_type")
    public int priceType;

    /**
     * 价格数量
     */
    @SerializedName(value = "price")
    public int priceCount;

    /**
     * 是否默认0: 否1: 是
     */
    @SerializedName(value = "is_default")
    public int isDefaultInt;

    /**
     * 是否有购买0: 否1: 是
     */
    @SerializedName(value = "has_buy")
    public int hasBuyInt;

    public ChatStyle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Bubbles go into the Parcel through Java serialization rather than as nested Parcelables,
        // so ChatBubble must stay Serializable; null bubbles are written as null and come back as
        // null.
        dest.writeSerializable(this.leftBubble);
        dest.writeSerializable(this.rightBubble);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeInt(this.priceType);
        dest.writeInt(this.priceCount);
        dest.writeInt(this.isDefaultInt);
        dest.writeInt(this.hasBuyInt);
    }

    protected ChatStyle(Parcel in) {
        this.id = in.readString();
        // readSerializable returns Object, hence the casts back to ChatBubble; the bubbles must be
        // read in the order they were written, left and then right.
        this.leftBubble = (ChatBubble) in.readSerializable();
        this.rightBubble = (ChatBubble) in.readSerializable();
        this.name = in.readString();
        this.image = in.readString();
        // priceType, priceCount, isDefaultInt and hasBuyInt stay raw ints, e.g. 1 for yes, with no
        // conversion to boolean.
        this.priceType = in.readInt();
        this.priceCount = in.readInt();
        this.isDefaultInt = in.readInt();
        this.hasBuyInt = in.readInt();
    }

    /**
     * CREATOR is what Android uses to rebuild a ChatStyle from a Parcel; newArray only allocates.
     */
    public static final Creator<ChatStyle> CREATOR = new Creator<ChatStyle>() {
        @Override
        public ChatStyle createFromParcel(Parcel source) {
            return new ChatStyle(source);
        }

        @Override
        public ChatStyle[] newArray(int size) {
            return new ChatStyle[size];
        }
    };
}
