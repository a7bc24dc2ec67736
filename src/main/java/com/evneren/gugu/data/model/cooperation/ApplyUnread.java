/*
 * Holds three unread-application message strings, one each for cooperation, club and channel
 * applications. Gson fills it from JSON, and it can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back by position, not by name.
 */
package com.evneren.gugu.data.model.cooperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApplyUnread implements Parcelable {

    @SerializedName("cooperation_apply_msg")
    public String cooperationApplyMsg;
    @SerializedName("club_apply_msg")
    public String clubApplyMsg;
    @SerializedName("channel_apply_msg")
    public String channelApplyMsg;

    @Override
    public String toString() {
        return "ApplyUnread{" +
                "cooperationApplyMsg='" + cooperationApplyMsg + '\'' +
                ", clubApplyMsg='" + clubApplyMsg + '\'' +
                ", channelApplyMsg='" + channelApplyMsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is cooperation, club, channel, and the constructor reads in exactly that
        // order, so any added or reordered field must change in both places.
        dest.writeString(this.cooperationApplyMsg);
        dest.writeString(this.clubApplyMsg);
        dest.writeString(this.channelApplyMsg);
    }

    public ApplyUnread() {
    }

    protected ApplyUnread(Parcel in) {
        this.cooperationApplyMsg = in.readString();
        this.clubApplyMsg = in.readString();
        this.channelApplyMsg = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances, and unmarshalling the
     * class fails at runtime without it.
     */
    public static final Parcelable.Creator<ApplyUnread> CREATOR = new Parcelable.Creator<ApplyUnread>() {
        @Override
        public ApplyUnread createFromParcel(Parcel source) {
            return new ApplyUnread(source);
        }

        @Override
        public ApplyUnread[] newArray(int size) {
            return new ApplyUnread[size];
        }
    };
}
