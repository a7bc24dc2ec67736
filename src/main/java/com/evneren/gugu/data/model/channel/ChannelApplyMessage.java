/*
 * Maps one application record from JSON with Gson, moving apply_id, create_time and channel_info
 * into Java-style fields.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;

/**
 * 申请审核记录
 */

public class ChannelApplyMessage {

    @SerializedName("apply_id")
    public String id;
    @SerializedName("create_time")
    public String createDate;
    @SerializedName("status")
    public int status;

    @SerializedName("channel_info")
    public ChannelInfo channelInfo;

}
