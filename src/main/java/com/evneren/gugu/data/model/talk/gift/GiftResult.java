/*
 * Gson model for a sent gift: the gift's svga, title and id, plus receiver and sender profiles.
 */
package com.evneren.gugu.data.model.talk.gift;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.transfer.UserProfile;

public class GiftResult {
    @SerializedName(value = "gift_info")
    public GiftDetail detail;
    @SerializedName(value = "receiver_info")
    public UserProfile receiver;
    @SerializedName(value = "sender_info")
    public UserProfile sender;

    /**
     * Static nested class, so Gson can create it without an enclosing GiftResult instance.
     */
    public static class GiftDetail{
        @SerializedName(value = "gift_svga")
        public String svga;
        @SerializedName(value = "gift_title")
        public String title;
        @SerializedName(value = "gift_id")
        public String id;
    }
}
