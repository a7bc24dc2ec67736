/*
 * Gson model of one join message between a user and a club. It covers who applied or was invited,
 * when, with what text, the current handling status and who handled it.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class RecruitMessage {

    /**
     * 申请加入
     */
    public static final int TYPE_APPLY = 1;

    /**
     * 邀请加入
     */
    public static final int TYPE_INVITE = 2;

    @SerializedName("join_id")
    public String joinId;
    @SerializedName("create_time")
    public String createDate;
    @SerializedName("content")
    public String content;
    /**
     * The status comes as an object, and its type field holds the STATUS_ code defined in
     * RecruitMessageStatus.
     */
    @SerializedName("status")
    public RecruitMessageStatus status;
    /**
     * The JSON key "deal_by" carries the user who handled the message.
     */
    @SerializedName("deal_by")
    public RecruitMessageUser dealUser;
    /**
     * 1 申请
     * 2 邀请
     */
    @SerializedName("type")
    public int type;
    /**
     * 漫画社信息
     */
    @SerializedName("club")
    public ClubInfo club;
}
