package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

import java.util.List;

public class RecUserAction {

    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("action_list")
    public List<CircleOfConcern> actionList;

    @SerializedName("recommend_reason")
    public String recommendReason;

    /**
     * Client-side flag. It starts false unless the JSON has a "hasShow" key.
     */
    public boolean hasShow = false;

}
