/*
 * Two unread counts from JSON, kept apart under the friend and action keys.
 */
package com.evneren.gugu.data.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatUnreadNum {
    @SerializedName("friend_unread_num")
    public int friendUnreadNum;
    @SerializedName("action_unread_num")
    public int actionUnreadNum;
}
