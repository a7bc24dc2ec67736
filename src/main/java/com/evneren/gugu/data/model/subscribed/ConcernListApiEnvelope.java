package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcernListApiEnvelope {

    @SerializedName("user_info")
    public ConcernUserInfo userInfo;

    @SerializedName("list")
    public List<CircleOfConcern> concernList;

    @SerializedName("miss_user_action")
    public List<ConcernUserMessage> missedMessageList;

    @SerializedName("rec_user_list")
    public List<UserInfoApiEnvelope> recommendUserList;

    /**
     * Shadows the top-level ConcernUserInfo class inside this file, so `userInfo` here only holds
     * follow_num.
     */
    public static class ConcernUserInfo {
        @SerializedName("follow_num")
        public int followCount;
    }
}
