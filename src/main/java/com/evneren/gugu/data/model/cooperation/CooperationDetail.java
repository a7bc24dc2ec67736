/*
 * Gson target for both sides of a cooperation: partner and user_info fill the other user and the
 * own user, my_obj and cooperation_obj fill the own and the other work, plus a type code.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

public class CooperationDetail {
    @SerializedName("type")
    public int type;
    @SerializedName("partner")
    public UserInfo otherUserInfo;
    @SerializedName("user_info")
    public UserInfo myUserInfo;
    @SerializedName("my_obj")
    public WorkInfo myWorkInfo;
    @SerializedName("cooperation_obj")
    public WorkInfo otherWorkInfo;
}
