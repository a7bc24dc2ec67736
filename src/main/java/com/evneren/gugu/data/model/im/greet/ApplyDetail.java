/*
 * Gson-mapped detail of a greeting: its id, the exchanged messages as Chat rows, an is_receiver
 * flag, an int status and a User.
 */
package com.evneren.gugu.data.model.im.greet;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class ApplyDetail {
    @SerializedName("greet_id")
    public String greetId;
    @SerializedName("chat_list")
    public List<Chat> chatList;
    @SerializedName("is_receiver")
    public int isReceiver;
    public int status;
    @SerializedName("user_info")
    public User userInfo;

    /**
     * One message row with int flags is_me and is_first, its text and a user id.
     */
    public static class Chat {
        @SerializedName("is_me")
        public int isMe;
        @SerializedName("is_first")
        public int isFirst;
        @SerializedName("message")
        public String message;
        @SerializedName("user_id")
        public String userId;
    }
}
