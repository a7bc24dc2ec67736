/*
 * Wraps a style list together with the user's UserAsset from "user_resource". Both this class and
 * its LiveStyleChatInfo elements implement Serializable.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserAsset;

import java.io.Serializable;
import java.util.List;

public class LiveStyleChatList implements Serializable {
    private static final long serialVersionUID = 3156823236320679853L;
    @SerializedName("user_resource")
    public UserAsset userAsset;

    @SerializedName("list")
    public List<LiveStyleChatInfo> list;
}
