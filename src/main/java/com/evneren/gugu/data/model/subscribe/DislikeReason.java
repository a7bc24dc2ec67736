/*
 * Describes one reason a user can pick for disliking content: an id, a message and an optional
 * list of finer sub-reasons. Gson loads it from JSON, and it moves between Android components as a
 * Parcelable, with the sub-reason list carried through NestDislikeReason.CREATOR. equals and
 * hashCode look only at the id, so two reasons with the same id but different text count as the
 * same entry in sets and lists.
 */
package com.evneren.gugu.data.model.subscribe;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 不喜欢原因实体对象
 */
public class DislikeReason implements Parcelable {

    public static final String ID_OTHER = "7"; // 其他这个id
    @SerializedName("id")
    private String mId;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("list")
    private ArrayList<NestDislikeReason> mNestDislikeReasonList;

    public DislikeReason() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, id then message then list; reordering
     * either side shifts every field.
     */
    protected DislikeReason(Parcel in) {
        mId = in.readString();
        mMessage = in.readString();
        mNestDislikeReasonList = in.createTypedArrayList(NestDislikeReason.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mMessage);
        dest.writeTypedList(mNestDislikeReasonList);
    }

    public static final Creator<DislikeReason> CREATOR = new Creator<DislikeReason>() {
        @Override
        public DislikeReason createFromParcel(Parcel in) {
            return new DislikeReason(in);
        }

        @Override
        public DislikeReason[] newArray(int size) {
            return new DislikeReason[size];
        }
    };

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

    public ArrayList<NestDislikeReason> getNestDislikeReasonList() {
        return mNestDislikeReasonList;
    }

    public void setNestDislikeReasonList(ArrayList<NestDislikeReason> nestDislikeReasonList) {
        this.mNestDislikeReasonList = nestDislikeReasonList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DislikeReason) {
            // TextUtils.equals treats two null ids as equal, so two reasons that both lack an id
            // match.
            return TextUtils.equals(((DislikeReason)obj).mId, this.mId);
        }
        // Any other type falls back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals matching two null ids.
        return mId == null ? 0 : mId.hashCode();
    }
}
