/*
 * Pairs one user with that user's push switch value for live notifications.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class LiveMsgSettingUser {

    @SerializedName("user_info")
    public User user;

    @SerializedName("can_push")
    public int switchStatus;
}
