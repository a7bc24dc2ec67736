/*
 * Holds the followed-anchors live reply: an integer flag telling whether any are live, and the
 * list of live rooms.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowLiveInfo {

    @SerializedName("has_live")
    public int hasLive; // 是否开播

    @SerializedName("list")
    public List<LiveBaseInfo> liveInfos;
}
