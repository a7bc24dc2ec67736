package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

public class ConcernUserMessage {

    @SerializedName("user_info")
    public UserInfo userInfo;

    /**
     * Accepts "unread_num" or "action_num". If both keys appear, Gson keeps the one that comes
     * last.
     */
    @SerializedName(value = "unread_num", alternate = "action_num")
    public int unreadNum;

    /**
     * Client-side flag. It starts false unless the JSON has a "dotCleared" key.
     */
    public boolean dotCleared;
}
