/*
 * Holds one reason option parsed from reason_tag, reason_name and need_jump. It can be passed as a
 * Parcelable, where the Parcel constructor reads the three fields in the order writeToParcel
 * writes them, or as a Serializable.
 */
package com.evneren.gugu.data.model.home.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReduceRecommendWorkReason implements Parcelable, Serializable {
    /**
     * Fixes the Java serialization version for this class.
     */
    private static final long serialVersionUID = 5031032904827078246L;

    @SerializedName("reason_tag")
    public String tag;

    @SerializedName("reason_name")
    public String name;

    /**
     * Kept as an int, not a boolean, and parcelled as an int, so any value from JSON comes back
     * unchanged.
     */
    @SerializedName("need_jump")
    public int isNeedJump;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor: tag, then name, then isNeedJump.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeInt(isNeedJump);
    }

    public ReduceRecommendWorkReason() {

    }

    /**
     * Mirrors writeToParcel field for field; a change in order on only one side misreads every
     * later value.
     */
    protected ReduceRecommendWorkReason(Parcel in) {
        tag = in.readString();
        name = in.readString();
        isNeedJump = in.readInt();
    }

    public static final Creator<ReduceRecommendWorkReason> CREATOR = new Creator<ReduceRecommendWorkReason>() {
        @Override
        public ReduceRecommendWorkReason createFromParcel(Parcel in) {
            return new ReduceRecommendWorkReason(in);
        }

        @Override
        public ReduceRecommendWorkReason[] newArray(int size) {
            return new ReduceRecommendWorkReason[size];
        }
    };
}
