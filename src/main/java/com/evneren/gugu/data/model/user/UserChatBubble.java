/*
 * Chat bubble styling for a user, decoded by Gson and nested inside User, so it travels with User
 * through both Parcel and Java serialization.
 */
package com.evneren.gugu.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserChatBubble implements Parcelable, Serializable {

    private static final long serialVersionUID = 4996914782368864670L;

    @SerializedName("bubble_bg")
    public String bubbleBg;

    @SerializedName("bubble_top")
    public String bubbleTop;

    @SerializedName("bubble_bottom")
    public String bubbleBottom;

    @SerializedName("text_color")
    public String textColor;

    /**
     * The JSON key "chat_type" maps to a field named type.
     */
    @SerializedName("chat_type")
    public int type;

    public UserChatBubble() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads four strings and then the int, in the order writeToParcel writes them.
     */
    protected UserChatBubble(Parcel in) {
        this.bubbleBg = in.readString();
        this.bubbleTop = in.readString();
        this.bubbleBottom = in.readString();
        this.textColor = in.readString();
        this.type = in.readInt();
    }

    /**
     * Any change to this order must be matched in the Parcel constructor, or the fields are read
     * back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bubbleBg);
        dest.writeString(this.bubbleTop);
        dest.writeString(this.bubbleBottom);
        dest.writeString(this.textColor);
        dest.writeInt(this.type);
    }

    /**
     * User's constructor reaches this through readParcelable when it restores chatBubble.
     */
    public static final Parcelable.Creator<UserChatBubble> CREATOR = new Parcelable.Creator<UserChatBubble>() {
        @Override
        public UserChatBubble createFromParcel(Parcel source) {
            return new UserChatBubble(source);
        }

        @Override
        public UserChatBubble[] newArray(int size) {
            return new UserChatBubble[size];
        }
    };
}
