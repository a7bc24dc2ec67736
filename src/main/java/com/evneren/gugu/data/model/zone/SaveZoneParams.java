/*
 * Bundles what is needed to save a zone: character JSON and id, background, images, avatar and a
 * guide-award object. It can cross Android components as a Parcelable. writeToParcel and the
 * Parcel constructor have to list the fields in the same order, or every later field would be read
 * as the wrong one.
 */
package com.evneren.gugu.data.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

import com.evneren.gugu.data.model.user.NewUserGuideAward;

public class SaveZoneParams implements Parcelable{
    private String jsonData;   //json数据
    private String characterId ;  //全息形象id
    private String background; //背景
    private String characterImage;  //全息形象
    private String titleImage;  //封面
    private String objId; //背景id
    /**
     * A boxed Integer, so it stays null until setIsStyle is called, and that null state is kept
     * through parceling.
     */
    private Integer isStyle;   //背景类型
    private String userAvatar;    //用户头像
    private NewUserGuideAward mNewUserGuideAward;  //新用户指引奖励信息

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getCharacterImage() {
        return characterImage;
    }

    public void setCharacterImage(String characterImage) {
        this.characterImage = characterImage;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * This returns null if setIsStyle was never called. Assigning the result straight to an int
     * would then throw NullPointerException during unboxing.
     */
    public Integer getIsStyle() {
        return isStyle;
    }

    /**
     * The setter takes a primitive int, so once it has been called the field can no longer be set
     * back to null.
     */
    public void setIsStyle(int isStyle) {
        this.isStyle = isStyle;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public NewUserGuideAward getNewUserGuideAward() {
        return mNewUserGuideAward;
    }

    public void setNewUserGuideAward(NewUserGuideAward mNewUserGuideAward) {
        this.mNewUserGuideAward = mNewUserGuideAward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * titleImage is written before characterImage, the reverse of the declaration order, and the
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jsonData);
        dest.writeString(this.characterId);
        dest.writeString(this.background);
        dest.writeString(this.titleImage);
        dest.writeString(this.characterImage);
        dest.writeString(this.objId);
        // writeValue tags the value with its type and can record a null Integer. That is why
        // readValue is used for it in the constructor.
        dest.writeValue(this.isStyle);
        dest.writeString(this.userAvatar);
        // A null award is written as a null marker, and readParcelable turns that marker back into
        // null.
        dest.writeParcelable(this.mNewUserGuideAward, flags);
    }

    public SaveZoneParams() {
    }

    protected SaveZoneParams(Parcel in) {
        this.jsonData = in.readString();
        this.characterId = in.readString();
        this.background = in.readString();
        this.titleImage = in.readString();
        this.characterImage = in.readString();
        this.objId = in.readString();
        // readValue returns an Object, which is cast back to Integer; the cast gives null when
        // null was written.
        this.isStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userAvatar = in.readString();
        this.mNewUserGuideAward = in.readParcelable(NewUserGuideAward.class.getClassLoader());
    }

    public static final Parcelable.Creator<SaveZoneParams> CREATOR = new Parcelable.Creator<SaveZoneParams>() {
        @Override
        public SaveZoneParams createFromParcel(Parcel source) {
            return new SaveZoneParams(source);
        }

        @Override
        public SaveZoneParams[] newArray(int size) {
            return new SaveZoneParams[size];
        }
    };
}
