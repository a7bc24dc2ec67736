/*
 * Gson reads a recommended friend into this model, and isSelected adds selection state that the
 * JSON does not carry.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class RecFriend {
    public boolean isSelected;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("type")
    public int type;
    @SerializedName("tips")    // 关系说明
    public String tips;
    /**
     * Kept as the raw integer from JSON, not as a boolean.
     */
    @SerializedName("has_character")  // 是否有自定义形象
    public int hasCharacter;
}
