/*
 * Gson model for a matching result: a fill-up flag kept as an int, the matched works and a list of
 * loading messages.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchingInfoEnvelope {
    @SerializedName(value = "is_fillup")
    public int isFillUpInt;
    @SerializedName(value = "list")
    public List<MatchWorkInfo> works;
    @SerializedName(value = "loading_msg")
    public List<String> messages;
}
