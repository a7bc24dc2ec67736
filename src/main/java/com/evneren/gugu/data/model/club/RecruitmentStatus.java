/*
 * Holds a club's join-permission state as read from JSON by Gson and passed between Android
 * components as a Parcelable or through Java serialization. The int id carries one of the six
 * state codes named by the constants, and name carries its display text. The Parcel constructor
 * must read the two fields in the same order that writeToParcel writes them.
 */
package com.evneren.gugu.data.model.club;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecruitmentStatus implements Parcelable, Serializable {

    /**
     * 公开招募
     */
    public static final int STATUS_APPLY_ENABLE = 1;
    /**
     * 已申请，等待审核
     */
    public static final int STATUS_HAVE_APPLY_WAIT_TO_HANDLE = 2;
    /**
     * 已加入
     */
    public static final int STATUS_HAVE_JOINED = 3;
    /**
     * 会长私聊邀请
     */
    public static final int STATUS_INVITE_ENABLE = 4;
    /**
     * 有邀请，等待用户操作
     */
    public static final int STATUS_HAVE_INVITE_WAIT_TO_HANDLE = 5;
    /**
     * 直接加入
     */
    public static final int STATUS_APPLY_NO_REVIEW = 6;

    /**
     * Gson fills this from the join_permiss_status_id key. Nothing in this class checks that the
     * value is one of the codes 1 to 6 above, so an unknown code is kept as it is.
     */
    @SerializedName("join_permiss_status_id")
    private int join_permiss_status_id;
    @SerializedName("name")
    private String name;

    public int getJoin_permiss_status_id() {
        return join_permiss_status_id;
    }

    public void setJoin_permiss_status_id(int join_permiss_status_id) {
        this.join_permiss_status_id = join_permiss_status_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string, and the Parcel constructor reads them in that
        // order; swapping either side would misread the data.
        dest.writeInt(this.join_permiss_status_id);
        dest.writeString(this.name);
    }

    public RecruitmentStatus() {
    }

    protected RecruitmentStatus(Parcel in) {
        this.join_permiss_status_id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<RecruitmentStatus> CREATOR = new Creator<RecruitmentStatus>() {
        @Override
        public RecruitmentStatus createFromParcel(Parcel source) {
            return new RecruitmentStatus(source);
        }

        @Override
        public RecruitmentStatus[] newArray(int size) {
            return new RecruitmentStatus[size];
        }
    };
}
