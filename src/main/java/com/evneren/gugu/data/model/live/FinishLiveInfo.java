/*
 * Holds the data shown after a live session ends: the character, the ended room, recommended
 * rooms, an anchor flag with the anchor user, and an optional content-review notice.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class FinishLiveInfo {

    @SerializedName("spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;

    @SerializedName("studio")
    public LiveBaseInfo info;

    @SerializedName("list")
    public List<LiveBaseInfo> recommendList;

    @SerializedName("is_anchor")
    public int isAnchor; // 是否是主播

    @SerializedName("anchor")
    public User anchor;

    @SerializedName("content_review")
    public LiveBanInfo banInfo;

    /**
     * Static nested so that Gson can build it without an outer instance; its three strings give
     * the review notice's title, tips and message.
     */
    public static class LiveBanInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("tips")
        public String tips;
        @SerializedName("message")
        public String message;
    }

}
