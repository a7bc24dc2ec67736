/*
 * Holds the last-live reply: a flag telling whether the user has a character, the character, and
 * the room's base info.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 获取最后一次直播信息
public class LastLiveInfo {

    @SerializedName("has_character")
    public int hasCharacter; // 是否有角色

    @SerializedName("spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;

    @SerializedName("studio")
    public LiveBaseInfo info;

}
