package com.evneren.gugu.data.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * A third-party account bound to the user: platform name ("qq", "wechat", "weibo"), its user name
 * (open id / uid) and token.
 */
public class Accounts {
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("token")
    private String token;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
