/*
 * Gson model for one talk participant: user record, character data, a has-character flag, role
 * card and label names.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.RoleCardInfo;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class TalkUserInfo {
    @SerializedName(value = "user_info")
    public User userInfo;
    @SerializedName(value = "spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;
    /**
     * Kept as an int flag; Gson leaves cardInfo null when the character key is absent.
     */
    @SerializedName(value = "has_character")
    public int hasCharacter;
    @SerializedName(value = "character")
    public RoleCardInfo cardInfo;
    @SerializedName(value = "character_label_name")
    public List<String> tags;
}
