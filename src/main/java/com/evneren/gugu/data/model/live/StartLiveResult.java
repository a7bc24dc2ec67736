/*
 * Gson result of starting a live stream: a boolean success flag, the room id and the RTMP push
 * URL.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

public class StartLiveResult {
    @SerializedName("result")
    public boolean result;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("rtmp_push_url")
    public String rtmpUrl;
}
