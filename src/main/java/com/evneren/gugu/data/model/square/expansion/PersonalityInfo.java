/*
 * Holds a user's persona: an existence flag, the role card, and its tag names. The tag count comes
 * from its own JSON key and is not derived from the size of tags.
 */
package com.evneren.gugu.data.model.square.expansion;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.RoleCardInfo;

import java.util.List;

public class PersonalityInfo {
    @SerializedName("has_character")
    public int hasCharacter;//是否有人设
    @SerializedName("character")
    public RoleCardInfo cardInfo;
    @SerializedName("character_label_name")
    public List<String> tags;
    @SerializedName("character_label_count")
    public int tagCount;
}
