/*
 * Models a user profile that Gson decodes from JSON, passed between Android components as a
 * Parcelable and also usable through Java serialization. Server flags stay as ints and are read
 * through boolean helpers that treat only 1 as true. writeToParcel and the Parcel constructor
 * share one field order, and equals and hashCode cover the same twenty-one fields, so a new field
 * has to be added to all four.
 */
package com.evneren.gugu.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Parcelable, Serializable {

    /**
     * A fixed UID keeps serialized users readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 4365641647927278238L;
    @SerializedName("user_id") public String userId;
    @SerializedName("nickname") public String nickname;
    @SerializedName("intro") public String intro;
    @SerializedName("avatar") public String avatar;
    /**
     * Parceled with writeSerializable, so UserLevel must be Serializable; the Parcel constructor
     * casts the value it reads back to UserLevel.
     */
    @SerializedName("userLevel") public UserLevel userLevel;
    @SerializedName("identity_level") public int identityLevel;
    @SerializedName("is_vip") public int isVip;
    @SerializedName("in_black") public int isBlack;
    @SerializedName("has_invited") public int hasInvitedToClubInt;
    @SerializedName("age") public int age;
    @SerializedName("sex") public int sex;
    @SerializedName("has_follow") public int followInt;
    /** 是否是总编(0：否，1：是) */
    @SerializedName("is_editor") public int isMajorEditorInt;
    @SerializedName("fame_value") public int prestigeValue;
    @SerializedName("to_be_editor") public int toBeEditorInt;
    @SerializedName("studio_label") public List<String> liveTags;
    /**
     * Gson accepts either "identity_desc" or "desc" from JSON.
     */
    @SerializedName(value = "identity_desc", alternate = "desc") public String identityDesc;
    @SerializedName(value = "head_frame") public String headFrame;

    @SerializedName(value = "character_thumb") public String characterThumb;
    /**
     * entryEffect and chatBubble are written with writeParcelable, so both types have to be
     * Parcelable.
     */
    @SerializedName(value = "entry_effect") public UserEffect entryEffect;

    @SerializedName("chat_bubble") public UserChatBubble chatBubble;

    public boolean isMajorEditor() {
        return isMajorEditorInt == 1;
    }

    public boolean isFollowed() {
        return followInt == 1;
    }

    public boolean hasInvitedToClub() {
        return hasInvitedToClubInt == 1;
    }

    /**
     * The method and the int field share the name isVip, which Java keeps apart; the method
     * returns true only when the field is exactly 1.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    /**
     * Treats the user as absent when userId is null, empty or the text "0". For example, "0" gives
     * true and "10" gives false.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(userId) || TextUtils.equals("0", userId);
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: twenty-one values, which the Parcel constructor must
        // read back in exactly the same sequence.
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.intro);
        dest.writeString(this.avatar);
        dest.writeSerializable(this.userLevel);
        dest.writeInt(this.identityLevel);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isBlack);
        dest.writeInt(this.hasInvitedToClubInt);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeInt(this.followInt);
        dest.writeInt(this.isMajorEditorInt);
        dest.writeInt(this.prestigeValue);
        dest.writeInt(this.toBeEditorInt);
        dest.writeStringList(this.liveTags);
        dest.writeString(this.identityDesc);
        dest.writeString(this.headFrame);
        dest.writeString(this.characterThumb);
        dest.writeParcelable(this.entryEffect, flags);
        dest.writeParcelable(this.chatBubble, flags);
    }

    /**
     * Reads in the same sequence writeToParcel writes; a mismatch shifts every later field.
     */
    protected User(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.intro = in.readString();
        this.avatar = in.readString();
        this.userLevel = (UserLevel) in.readSerializable();
        this.identityLevel = in.readInt();
        this.isVip = in.readInt();
        this.isBlack = in.readInt();
        this.hasInvitedToClubInt = in.readInt();
        this.age = in.readInt();
        this.sex = in.readInt();
        this.followInt = in.readInt();
        this.isMajorEditorInt = in.readInt();
        this.prestigeValue = in.readInt();
        this.toBeEditorInt = in.readInt();
        this.liveTags = in.createStringArrayList();
        this.identityDesc = in.readString();
        this.headFrame = in.readString();
        this.characterThumb = in.readString();
        // Each nested class's own loader is passed so readParcelable can find its CREATOR.
        this.entryEffect = in.readParcelable(UserEffect.class.getClassLoader());
        this.chatBubble = in.readParcelable(UserChatBubble.class.getClassLoader());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Compares every field, not only userId, so two copies of the same user that differ only in
     * nickname are unequal. ObjectsCompat.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass check, an instance of a subclass never equals a plain User.
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return identityLevel == user.identityLevel &&
                isVip == user.isVip &&
                isBlack == user.isBlack &&
                hasInvitedToClubInt == user.hasInvitedToClubInt &&
                age == user.age &&
                sex == user.sex &&
                followInt == user.followInt &&
                isMajorEditorInt == user.isMajorEditorInt &&
                prestigeValue == user.prestigeValue &&
                toBeEditorInt == user.toBeEditorInt &&
                ObjectsCompat.equals(userId, user.userId) &&
                ObjectsCompat.equals(nickname, user.nickname) &&
                ObjectsCompat.equals(intro, user.intro) &&
                ObjectsCompat.equals(avatar, user.avatar) &&
                ObjectsCompat.equals(userLevel, user.userLevel) &&
                ObjectsCompat.equals(liveTags, user.liveTags) &&
                ObjectsCompat.equals(identityDesc, user.identityDesc) &&
                ObjectsCompat.equals(headFrame, user.headFrame) &&
                ObjectsCompat.equals(characterThumb, user.characterThumb) &&
                ObjectsCompat.equals(entryEffect, user.entryEffect) &&
                ObjectsCompat.equals(chatBubble, user.chatBubble);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal users get equal hashes. The fields
     * are public and mutable, so changing one after a User is stored as a hash key changes its
     * hash.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(userId, nickname, intro, avatar, userLevel, identityLevel, isVip, isBlack, hasInvitedToClubInt, age, sex, followInt, isMajorEditorInt, prestigeValue, toBeEditorInt, liveTags, identityDesc, headFrame, characterThumb, entryEffect, chatBubble);
    }
}
