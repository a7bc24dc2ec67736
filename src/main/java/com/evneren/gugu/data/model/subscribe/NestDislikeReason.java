/*
 * Sub-reason nested under a DislikeReason, holding only an id and a message. Gson binds it from
 * JSON, and it travels between Android components as a Parcelable; DislikeReason reads and writes
 * its list of these through CREATOR.
 */
package com.evneren.gugu.data.model.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 子不喜欢原因实体
 */
public class NestDislikeReason implements Parcelable {

    @SerializedName("id")
    private String mId;
    @SerializedName("message")
    private String mMessage;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; either string may be null, and Parcel writes and reads back a null as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mMessage);
    }

    public NestDislikeReason() {
    }

    /**
     * Reads id then message, the order writeToParcel writes them; any change must be mirrored
     * there.
     */
    protected NestDislikeReason(Parcel in) {
        this.mId = in.readString();
        this.mMessage = in.readString();
    }

    public static final Creator<NestDislikeReason> CREATOR = new Creator<NestDislikeReason>() {
        @Override
        public NestDislikeReason createFromParcel(Parcel source) {
            return new NestDislikeReason(source);
        }

        @Override
        public NestDislikeReason[] newArray(int size) {
            return new NestDislikeReason[size];
        }
    };
}
