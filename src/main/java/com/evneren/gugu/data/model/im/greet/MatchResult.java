/*
 * Gson-mapped, Java-serializable match result: a UserProfile, int flags for character, greet
 * status and friendship, a RoleCardInfo, a clothing Character, label names and an act_id string.
 */
package com.evneren.gugu.data.model.im.greet;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.RoleCardInfo;
import com.evneren.gugu.data.model.user.transfer.UserProfile;

import java.io.Serializable;
import java.util.List;

public class MatchResult implements Serializable {
    /**
     * A fixed id lets older serialized objects still load after compatible field changes.
     */
    private static final long serialVersionUID = 8362048603337820206L;
    @SerializedName("user_info")
    public UserProfile user_info;
    @SerializedName("has_character")
    public int hasCharacter;
    @SerializedName("greet_status")
    public int status;
    @SerializedName("is_friend")
    public int isFriend;
    @SerializedName("character")
    public RoleCardInfo cardInfo;
    /**
     * Fully qualified so it does not clash with java.lang.Character.
     */
    @SerializedName("spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;
    @SerializedName("character_label_name")
    public List<String> tags;
    @SerializedName("act_id")
    public String actId;
}
