/*
 * Result of a character edit as parsed by Gson: the character id and any reward info, read from
 * the character_id and reward_info keys into private fields that the getters and setters pass
 * through.
 */
package com.evneren.gugu.data.model.character;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.NewUserGuideAward;

public class EditCharacterResult {
    @SerializedName("reward_info")
    private NewUserGuideAward awardInfo;

    @SerializedName("character_id")
    private String characterId;

    public NewUserGuideAward getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(NewUserGuideAward awardInfo) {
        this.awardInfo = awardInfo;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }
}
