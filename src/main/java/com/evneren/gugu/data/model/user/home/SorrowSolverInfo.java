/*
 * Letter-box payload for a user's home page: a letter total, a description, a User and a
 * write-letter URL, filled by Gson. The UserHomeTabData marker lets it share a type with the other
 * boxes.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class SorrowSolverInfo implements UserHomeTabInfo.UserHomeTabData {
    /**
     * 信件总数
     */
    @SerializedName("total_num")
    public long totalLetterNum;

    /**
     * 描述
     */
    @SerializedName("desc")
    public String description;

    /**
     * 用户信息
     */
    @SerializedName("user_info")
    public User userInfo;

    /**
     * 写信页跳转
     */
    @SerializedName("write_leter_url")
    public String writeLeterUrl;


}
