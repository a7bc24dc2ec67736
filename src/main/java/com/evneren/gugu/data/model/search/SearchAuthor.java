/*
 * Holds one author entry from a search response: Gson fills the fields from the snake_case JSON
 * keys named in each @SerializedName, and the Parcelable side lets an instance be passed in an
 * Intent or Bundle. writeToParcel and the Parcel constructor work as a pair. They must list the
 * same eleven fields in the same order with matching types, because a Parcel is read back by
 * position and not by name. CREATOR ties the two together for the framework.
 */
package com.evneren.gugu.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

public class SearchAuthor implements Parcelable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("head_frame")
    private String avatarFrame;
    /**
     * Counts and flags are plain ints, so a key missing from the JSON leaves them at 0, and Gson
     * cannot tell that apart from a real zero.
     */
    @SerializedName("work_num")
    private int workNum;
    @SerializedName("fans_num")
    private int fansNum;
    @SerializedName("has_follow")
    private int hasFollow;
    /**
     * This JSON key is camelCase, unlike every other key in this class, so it must be matched
     * exactly as written.
     */
    @SerializedName("userLevel")
    private UserLevel userLevel;
    @SerializedName("is_vip")
    private int isVip;
    // 用户身份审核认证等级
    @SerializedName("identity_level")
    private int identityLevel;
    // 用户身份说明
    @SerializedName("identity_desc")
    private String identityDesc;

    /**
     * Gson uses this no-argument constructor to create instances, while the Parcel constructor
     * below is used only through CREATOR.
     */
    public SearchAuthor() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getWorkNum() {
        return workNum;
    }

    public void setWorkNum(int workNum) {
        this.workNum = workNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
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

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarFrame);
        dest.writeInt(this.workNum);
        dest.writeInt(this.fansNum);
        dest.writeInt(this.hasFollow);
        // UserLevel goes through Java serialization, so it must stay Serializable, and the cast in
        // the Parcel constructor must match the type written here.
        dest.writeSerializable(this.userLevel);
        dest.writeInt(this.isVip);
        dest.writeInt(this.identityLevel);
        dest.writeString(this.identityDesc);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Inserting, dropping or moving a
     * line on only one side misaligns every later read; for example, an extra string read before
     * workNum would take bytes meant for the int counts.
     */
    protected SearchAuthor(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.avatarFrame = in.readString();
        this.workNum = in.readInt();
        this.fansNum = in.readInt();
        this.hasFollow = in.readInt();
        this.userLevel = (UserLevel) in.readSerializable();
        this.isVip = in.readInt();
        this.identityLevel = in.readInt();
        this.identityDesc = in.readString();
    }

    public static final Creator<SearchAuthor> CREATOR = new Creator<SearchAuthor>() {
        @Override
        public SearchAuthor createFromParcel(Parcel source) {
            return new SearchAuthor(source);
        }

        @Override
        public SearchAuthor[] newArray(int size) {
            return new SearchAuthor[size];
        }
    };
}
