package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

/**
 * Wraps one user under "user_info". ConcernListApiEnvelope.recommendUserList holds a list of
 * these.
 */
public class UserInfoApiEnvelope {

    @SerializedName("user_info")
    public UserInfo user;
}
