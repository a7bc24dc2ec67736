/*
 * Describes one person in a reward list: id, nickname, avatar, two long counters, a reward type
 * and value, and an identity level and description. Gson fills it using the keys in
 * @SerializedName, which often differ from the field names. The class is both Serializable and
 * Parcelable. Its only constructor takes a Parcel, and CREATOR uses it to reverse writeToParcel
 * field by field.
 */
package com.evneren.gugu.data.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelRewardMember implements Parcelable, Serializable {
    @SerializedName("user_id")
    private String id;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    /**
     * manuscript_num is held as a long named handllingWorksNum, so the parcel code uses readLong
     * and writeLong for it.
     */
    @SerializedName("manuscript_num")
    private long handllingWorksNum;

    /**
     * res_type and res_value arrive as ints; this class does not interpret them.
     */
    @SerializedName("res_type")
    private int rewardType;

    @SerializedName("res_value")
    private int rewardValue;

    @SerializedName("update_count")
    private long updateCount;

    @SerializedName("identity_level")
    private int identityLevel;

    @SerializedName("identity_desc")
    private String identityDesc;

    /**
     * Reads nine values in the order writeToParcel writes them: three strings, a long, two ints, a
     * long, an int and a string. Reordering either side without the other would swap values of the
     * same type.
     */
    protected ChannelRewardMember(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.handllingWorksNum = in.readLong();
        this.rewardType = in.readInt();
        this.rewardValue = in.readInt();
        this.updateCount = in.readLong();
        this.identityLevel = in.readInt();
        this.identityDesc = in.readString();
    }

    /**
     * Android looks this up under this exact name to unparcel instances and arrays.
     */
    public static final Creator<ChannelRewardMember> CREATOR = new Creator<ChannelRewardMember>() {
        @Override
        public ChannelRewardMember createFromParcel(Parcel source) {
            return new ChannelRewardMember(source);
        }

        @Override
        public ChannelRewardMember[] newArray(int size) {
            return new ChannelRewardMember[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getHandllingWorksNum() {
        return handllingWorksNum;
    }

    public void setHandllingWorksNum(long handllingWorksNum) {
        this.handllingWorksNum = handllingWorksNum;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public long getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(long updateCount) {
        this.updateCount = updateCount;
    }

    public int getIdentityLevel() {
        return identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * This order is the contract with the Parcel constructor; a new field must be appended to both
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeLong(this.handllingWorksNum);
        dest.writeInt(this.rewardType);
        dest.writeInt(this.rewardValue);
        dest.writeLong(this.updateCount);
        dest.writeInt(this.identityLevel);
        dest.writeString(this.identityDesc);
    }
}
