/*
 * Gson model of a fan task page: the user's FansInfo, the FansTask list, the User and a
 * FansPrivilege list.
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

/**
 * 粉丝任务列表数据类.
 */

public class FansTaskList {

    /**
     * 用户等级等信息
     */
    @SerializedName("fan_group")
    public FansInfo fansInfo;

    /**
     * 任务列表
     */
    @SerializedName("list")
    public List<FansTask> tasks;

    /**
     * 粉丝用户信息
     */
    @SerializedName("user_info")
    public User userInfo;

    /**
     * Same FansPrivilege type as in FansPrivilegeList, read here from "privilege_list".
     */
    @SerializedName("privilege_list")
    public List<FansPrivilege> privileges;
}
