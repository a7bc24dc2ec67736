/*
 * Gson target holding a numeric status and a text message from the server.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;

/**
 * 全部申请的审核权限
 */

public class ChannelApplyPermiss {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;

}
