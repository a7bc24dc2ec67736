/*
 * Gson model for a friend list plus the number read from the counts key.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TalkFriendEnvelope {
    @SerializedName("list")
    public List<TalkFriend> list;
    @SerializedName("counts")
    public int count;
}
