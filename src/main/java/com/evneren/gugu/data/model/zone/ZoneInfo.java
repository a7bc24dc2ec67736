/*
 * Gson reads the state of one user's zone into this model: character id and JSON, background,
 * default-background flag, owner id, avatar and head frame, like and visit counts, and like and
 * follow flags. The flags and counts are kept as the raw integers from JSON, and a key missing
 * from the JSON leaves an int at 0 and a String at null. Getters and setters only pass the fields
 * through.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class ZoneInfo {
    @SerializedName("character_id")
    private String characterId;
    @SerializedName("json_data")
    private String jsonData;   //全息形象json
    @SerializedName("background")
    private String background;   //背景
    /**
     * characterJson and jsonData are separate JSON strings filled from different keys, so setting
     * one does not change the other.
     */
    @SerializedName("character_json")
    private String characterJson;  //基础形象json
    /**
     * The Java name does not match the JSON key user_has_character. Any search for the key must
     * use this annotation, not the getter name.
     */
    @SerializedName("user_has_character")
    private int isMyHaveCharacter;   //用户是否有该形象
    /**
     * Read from use_default. The getter and setter use the name isUseDefaultBg, which does not
     * match the key.
     */
    @SerializedName("use_default")
    private int isUseDefaultBg;    //是否用默认背景
    @SerializedName("user_id")
    private String userId;
    /**
     * Read from the JSON key avatar, but exposed as userAvatar.
     */
    @SerializedName("avatar")
    private String userAvatar;
    @SerializedName("like_num")
    private int likeNum;
    /**
     * has_like and has_follow are kept as ints, so callers compare the numbers themselves.
     */
    @SerializedName("has_like")
    private int hasLike;
    @SerializedName("enter_num")
    private int enterNum;
    @SerializedName("head_frame")
    private String headFrame;
    @SerializedName("has_follow")
    private int hasFollow;

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getCharacterJson() {
        return characterJson;
    }

    public void setCharacterJson(String characterJson) {
        this.characterJson = characterJson;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public int getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(int enterNum) {
        this.enterNum = enterNum;
    }

    public int getIsUseDefaultBg() {
        return isUseDefaultBg;
    }

    public void setIsUseDefaultBg(int isUseDefaultBg) {
        this.isUseDefaultBg = isUseDefaultBg;
    }

    public int getIsMyHaveCharacter() {
        return isMyHaveCharacter;
    }

    public void setIsMyHaveCharacter(int isMyHaveCharacter) {
        this.isMyHaveCharacter = isMyHaveCharacter;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getHeadFrame() {
        return headFrame;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }
}
