/*
 * Gson model describing both sides of a talk and, as an int, whether they are friends.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

public class TalkInfoEnvelope {
    @SerializedName("sender")
    public TalkUserInfo sender;
    @SerializedName("receiver")
    public TalkUserInfo receiver;
    @SerializedName("is_friend")
    public int isFriendInt;
}
