/*
 * Gson model of one user entry: a User from "user_info", an int manager flag and a long "mtime"
 * value.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class LiveSetupUser {
    @SerializedName("is_admin")
    public int isManager;

    @SerializedName("user_info")
    public User userInfo;

    @SerializedName("mtime")
    public long time;
}
