/*
 * Carries a display effect for a user: an int type plus background and text colour strings. Gson
 * fills it from the annotated JSON keys, and it can move between Android components as a Parcel or
 * through Java serialization.
 */
package com.evneren.gugu.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEffect implements Parcelable, Serializable {

    private static final long serialVersionUID = -8329696585627718561L;

    @SerializedName("type")
    public int type;

    @SerializedName("effect_bg")
    public String effectBg;

    @SerializedName("text_color")
    public String textColor;

    public UserEffect() {
    }

    protected UserEffect(Parcel in) {
        // Reads an int, then two strings, in the same order writeToParcel writes them; changing
        // either order alone would swap fields.
        type = in.readInt();
        effectBg = in.readString();
        textColor = in.readString();
    }

    public static final Creator<UserEffect> CREATOR = new Creator<UserEffect>() {
        @Override
        public UserEffect createFromParcel(Parcel in) {
            return new UserEffect(in);
        }

        @Override
        public UserEffect[] newArray(int size) {
            return new UserEffect[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(effectBg);
        dest.writeString(textColor);
    }
}
