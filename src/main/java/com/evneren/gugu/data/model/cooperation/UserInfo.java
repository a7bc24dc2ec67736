/*
 * Holds a user's profile, social flags, counts and balances. Gson fills it from JSON, and it can
 * move as an Android Parcelable or through Java serialization. The Parcel path writes every field
 * in a fixed order, and the protected constructor reads them back in that same order; level goes
 * through Java serialization inside the parcel. toString prints only the identity fields.
 */
package com.evneren.gugu.data.model.cooperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;

public class UserInfo implements Parcelable,Serializable{

    /**
     * 用户id
     */
    @SerializedName("user_id")
    public String id;
    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("head_frame")
    public String avatarFrame;

    /**
     * 1是，0否
     */
    @SerializedName("is_vip")
    public int isVip;
    /**
     * 用户等级
     */
    @SerializedName("userLevel")
    public UserLevel level;
    @SerializedName("has_follow")
    public int hasFollow;
    /**
     * Gson fills intro from either key when deserializing, keeping the one read last if both
     * appear, and writes it under intro when serializing.
     */
    @SerializedName(value = "intro", alternate = "desc")
    public String intro;
    @SerializedName("background_img")
    public String backgroundImg;
    @SerializedName("sex")
    public int sex;//0未知，1男，2女
    @SerializedName("is_editor")
    public int isEditor;//是否是编辑
    @SerializedName("editor_time")
    public String editorTime;//编辑持续时间
    @SerializedName("is_friend")
    public int isFriend;//是否是好友，0未知，1好友
    //还未登录时，关注人群展示的图片
    @SerializedName("img_url")
    public String concernImageUrl;
    @SerializedName("star_num")
    public int startCount;
    @SerializedName("total_star_num")
    public int startTotalCount;
    @SerializedName("gems")
    public int gems;//钻石数量
    @SerializedName("coins")
    public int coins;//金币数量
    @SerializedName("notice_unread_num")
    public int schoolMessageUnread;//同校消息未读

    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;

    @SerializedName("region_member_level")
    public int regionMemberLevel;

    /**
     * Only the first six fields are printed, so counts, flags and balances do not show up in logs.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatarFrame='" + avatarFrame + '\'' +
                ", isVip=" + isVip +
                ", level=" + level +
                '}';
    }


    public UserInfo() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarFrame);
        dest.writeInt(this.isVip);
        // writeSerializable puts level through Java serialization inside the parcel, so UserLevel
        // and everything it holds must be serializable; the cast in the constructor expects the
        // same type back.
        dest.writeSerializable(this.level);
        dest.writeInt(this.hasFollow);
        dest.writeString(this.intro);
        dest.writeString(this.backgroundImg);
        dest.writeInt(this.sex);
        dest.writeInt(this.isEditor);
        dest.writeString(this.editorTime);
        dest.writeInt(this.isFriend);
        dest.writeString(this.concernImageUrl);
        dest.writeInt(this.startCount);
        dest.writeInt(this.startTotalCount);
        dest.writeInt(this.gems);
        dest.writeInt(this.coins);
        dest.writeInt(this.schoolMessageUnread);
        dest.writeInt(this.identityLevel);
        dest.writeString(this.identityDesc);
        dest.writeInt(this.regionMemberLevel);
    }

    /**
     * Reads must follow writeToParcel field by field: a Parcel holds no names, so one missing or
     * swapped read shifts every later value, for example an int read where a string was written.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.avatarFrame = in.readString();
        this.isVip = in.readInt();
        this.level = (UserLevel) in.readSerializable();
        this.hasFollow = in.readInt();
        this.intro = in.readString();
        this.backgroundImg = in.readString();
        this.sex = in.readInt();
        this.isEditor = in.readInt();
        this.editorTime = in.readString();
        this.isFriend = in.readInt();
        this.concernImageUrl = in.readString();
        this.startCount = in.readInt();
        this.startTotalCount = in.readInt();
        this.gems = in.readInt();
        this.coins = in.readInt();
        this.schoolMessageUnread = in.readInt();
        this.identityLevel = in.readInt();
        this.identityDesc = in.readString();
        this.regionMemberLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Fixed version id for Java serialization; changing it makes copies serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 643099824867095844L;


}
