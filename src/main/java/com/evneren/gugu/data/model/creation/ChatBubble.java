/*
 * Chat bubble appearance: a background image, a text color, four crop edges in px, and the maximum
 * displayed width and height. Gson accepts img or url for the image and bubble_text_color or
 * text_color for the color. It is both Parcelable and Serializable, and ChatStyle parcels its
 * bubbles through the Serializable path, so the serialVersionUID and the field set matter there as
 * well.
 */
package com.evneren.gugu.data.model.creation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatBubble implements Parcelable, Serializable {
    private static final long serialVersionUID = -6331215033399008687L;

    /**
     * 背景图片
     */
    @SerializedName(value = "img", alternate = "url")
    public String image;

    /**
     * 文字颜色、一个色值
     */
    @SerializedName(value = "bubble_text_color", alternate = "text_color")
    public String textColor;

    /**
     * 裁剪左边距、左边要裁剪掉的px值
     */
    @SerializedName(value = "left")
    public int leftEdgePadding;

    /**
     * 裁剪顶边距、顶边要裁剪掉的px值
     */
    @SerializedName(value = "top")
    public int topEdgePadding;

    /**
     * 裁剪右右边距、右边要裁剪掉的px值
     */
    @SerializedName(value = "right")
    public int rightEdgePadding;

    /**
     * 裁剪底边距、底边要裁剪掉的px值
     */
    @SerializedName(value = "bottom")
    public int bottomEdgePadding;

    /**
     * 背景图最大高度、背景图最大的显示高度，超出裁剪px值
     */
    @SerializedName(value = "max_height")
    public int maxHeight;

    /**
     * 背景图最大宽度、背景图最大的显示宽度，超出裁剪px
     */
    @SerializedName(value = "max_width")
    public int maxWidth;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is image, textColor, left, top, right, bottom, maxHeight, maxWidth; the
        // Parcel constructor reads in exactly this order, so reordering only one side swaps
        // values, e.g. maxHeight ending up in maxWidth.
        dest.writeString(this.image);
        dest.writeString(this.textColor);
        dest.writeInt(this.leftEdgePadding);
        dest.writeInt(this.topEdgePadding);
        dest.writeInt(this.rightEdgePadding);
        dest.writeInt(this.bottomEdgePadding);
        dest.writeInt(this.maxHeight);
        dest.writeInt(this.maxWidth);
    }

    public ChatBubble() {
    }

    protected ChatBubble(Parcel in) {
        this.image = in.readString();
        this.textColor = in.readString();
        this.leftEdgePadding = in.readInt();
        this.topEdgePadding = in.readInt();
        this.rightEdgePadding = in.readInt();
        this.bottomEdgePadding = in.readInt();
        this.maxHeight = in.readInt();
        this.maxWidth = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild bubbles written with writeParcelable; newArray only
     * allocates.
     */
    public static final Creator<ChatBubble> CREATOR = new Creator<ChatBubble>() {
        @Override
        public ChatBubble createFromParcel(Parcel source) {
            return new ChatBubble(source);
        }

        @Override
        public ChatBubble[] newArray(int size) {
            return new ChatBubble[size];
        }
    };
}
