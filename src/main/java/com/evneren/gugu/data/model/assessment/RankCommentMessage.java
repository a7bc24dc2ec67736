/*
 * Gson model for the newest ranking message: a nickname and its fame value.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;

public class RankCommentMessage {
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("fame_value")
    public int prestigeValue;
}
