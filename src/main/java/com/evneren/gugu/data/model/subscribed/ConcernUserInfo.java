package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

/**
 * Not the type of ConcernListApiEnvelope.userInfo, which resolves to that class's nested class of
 * the same name.
 */
public class ConcernUserInfo {
    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("notice_info")
    public ConcernUserMessage message;
}
