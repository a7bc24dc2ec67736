/*
 * Describes where a post came from: a source type, the target it acts on, and an optional message,
 * jump url, icon and status. Gson fills it from server JSON through the SerializedName keys. It
 * crosses Android component boundaries as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order. It also implements Serializable, so
 * it can be deep-copied or stored as part of a post.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 帖子来源
 */
public class PostSource implements Parcelable, Serializable {
    private static final long serialVersionUID = -7616326776537849259L;
    /**
     * 来源类型
     */
    @SerializedName("type")
    public int type = 0;
    /**
     * 目标ID,作用于那个活动
     */
    @SerializedName("target_id")
    public String id;
    /**
     * 作用于那个类型
     */
    @SerializedName("target_type")
    public int targetType;
    /**
     * 和来源相关的消息，如梦想岛系列
     */
    @SerializedName("message")
    public String message;
    /**
     * 和来源相关的点击链接如，梦想岛系列跳转工作室界面的url，无跳转填空
     */
    @SerializedName("jump_url")
    public String url;
    /**
     * 和来源相关的图标
     */
    @SerializedName("icon")
    public String icon;
    /**
     * 来源的状态，如梦想岛系列的连载状态，完结状态，无状态填0
     */
    @SerializedName("status")
    public int status;

    /**
     * Leaves every field at its default until Gson or the caller sets them: type is 0, the other
     * ints are 0 and the strings are null.
     */
    public PostSource() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, int, three
     * strings, int. A new field must be added at the same position in both places.
     */
    protected PostSource(Parcel in) {
        type = in.readInt();
        id = in.readString();
        targetType = in.readInt();
        message = in.readString();
        url = in.readString();
        icon = in.readString();
        status = in.readInt();
    }

    public static final Creator<PostSource> CREATOR = new Creator<PostSource>() {
        @Override
        public PostSource createFromParcel(Parcel in) {
            return new PostSource(in);
        }

        @Override
        public PostSource[] newArray(int size) {
            return new PostSource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(id);
        parcel.writeInt(targetType);
        parcel.writeString(message);
        parcel.writeString(url);
        parcel.writeString(icon);
        parcel.writeInt(status);
    }
}
