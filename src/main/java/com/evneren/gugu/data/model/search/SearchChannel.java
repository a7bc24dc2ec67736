/*
 * Holds one channel entry from a search response, filled by Gson from the JSON keys in
 * @SerializedName and made Parcelable so it can be passed between Android components.
 * writeToParcel writes five strings and then two ints. The Parcel constructor must read them back
 * in that same order, because Parcel values carry no names.
 */
package com.evneren.gugu.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchChannel implements Parcelable {
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("title")
    private String title;
    @SerializedName("title_image")
    private String titleImage;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nickname")
    private String nickName;
    /**
     * The JSON key has_follow is stored under the name hasSubscribe, so renaming the field is
     * harmless, but changing the annotation breaks parsing.
     */
    @SerializedName("has_follow")
    private int hasSubscribe;
    /**
     * This field is public and also has a getter and setter, so code may read or write it either
     * way.
     */
    @SerializedName("allow_apply")
    public int allowApply;//是否允许申请

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(int hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public int getAllowApply() {
        return allowApply;
    }

    public void setAllowApply(int allowApply) {
        this.allowApply = allowApply;
    }

    /**
     * Gson needs this constructor to build instances, and all fields stay null or 0 until the JSON
     * fills them.
     */
    public SearchChannel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.titleImage);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeInt(this.hasSubscribe);
        dest.writeInt(this.allowApply);
    }

    /**
     * The order must mirror writeToParcel: channelId, title, titleImage, userId, nickName, then
     * hasSubscribe and allowApply.
     */
    protected SearchChannel(Parcel in) {
        this.channelId = in.readString();
        this.title = in.readString();
        this.titleImage = in.readString();
        this.userId = in.readString();
        this.nickName = in.readString();
        this.hasSubscribe = in.readInt();
        this.allowApply = in.readInt();
    }

    public static final Creator<SearchChannel> CREATOR = new Creator<SearchChannel>() {
        @Override
        public SearchChannel createFromParcel(Parcel source) {
            return new SearchChannel(source);
        }

        @Override
        public SearchChannel[] newArray(int size) {
            return new SearchChannel[size];
        }
    };
}
