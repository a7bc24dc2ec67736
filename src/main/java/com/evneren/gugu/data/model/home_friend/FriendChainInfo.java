/*
 * Parcelable friend chain filled by Gson, holding a nickname, an int show flag and a list of
 * nested Friend entries, each with an avatar, nickname and user id. Each class writes its fields
 * to a Parcel in one fixed order, and its Parcel constructor reads them back in exactly that
 * order, so a new field must go at the same position in both. The outer list is written with
 * writeTypedList and rebuilt through Friend.CREATOR, which is how the nested entries cross the
 * parcel.
 */
package com.evneren.gugu.data.model.home_friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 好友链实体类
 */
public class FriendChainInfo implements Parcelable {
    /**
     * 昵称
     */
    @SerializedName("nickname")
    private String mNickname;

    /**
     * 是否显示
     */
    @SerializedName("is_show")
    private int mIsShow;

    /**
     * 好友列表
     */
    @SerializedName("list")
    private ArrayList<Friend> mFriendList;

    /**
     * Public no-arg constructor for Gson and callers, while CREATOR goes through the Parcel
     * constructor.
     */
    public FriendChainInfo() {
    }

    /**
     * A friend list written as null comes back from createTypedArrayList as null, not as an empty
     * list.
     */
    protected FriendChainInfo(Parcel in) {
        mNickname = in.readString();
        mIsShow = in.readInt();
        mFriendList = in.createTypedArrayList(Friend.CREATOR);
    }

    public static final Creator<FriendChainInfo> CREATOR = new Creator<FriendChainInfo>() {
        @Override
        public FriendChainInfo createFromParcel(Parcel in) {
            return new FriendChainInfo(in);
        }

        @Override
        public FriendChainInfo[] newArray(int size) {
            return new FriendChainInfo[size];
        }
    };

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public int getIsShow() {
        return mIsShow;
    }

    public void setIsShow(int isShow) {
        mIsShow = isShow;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public ArrayList<Friend> getFriendList() {
        return mFriendList;
    }

    public void setFriendList(ArrayList<Friend> friendList) {
        mFriendList = friendList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mNickname);
        parcel.writeInt(mIsShow);
        parcel.writeTypedList(mFriendList);
    }

    /**
     * 好友实体类
     */
    public static class Friend implements Parcelable{

        /**
         * 用户头像
         */
        @SerializedName("avatar")
        private String mAvatar;

        /**
         * 用户昵称
         */
        @SerializedName("nickname")
        private String mNickname;

        /**
         * 用户id
         */
        @SerializedName("user_id")
        private String mFriendId;

        public String getAvatar() {
            return mAvatar;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }

        public String getNickname() {
            return mNickname;
        }

        public void setNickname(String nickname) {
            mNickname = nickname;
        }

        public String getFriendId() {
            return mFriendId;
        }

        public void setFriendId(String friendId) {
            mFriendId = friendId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mAvatar);
            parcel.writeString(mNickname);
            parcel.writeString(mFriendId);
        }

        /**
         * Must stay in step with Friend.writeToParcel: avatar, nickname, then id.
         */
        protected Friend(Parcel in) {
            mAvatar = in.readString();
            mNickname = in.readString();
            mFriendId = in.readString();
        }

        public static final Creator<Friend> CREATOR = new Creator<Friend>() {
            @Override
            public Friend createFromParcel(Parcel in) {
                return new Friend(in);
            }

            @Override
            public Friend[] newArray(int size) {
                return new Friend[size];
            }
        };

        /**
         * Public no-arg constructor for Gson and direct creation, alongside the protected Parcel
         * one.
         */
        public Friend(){

        }
    }
}
