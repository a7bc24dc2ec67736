/*
 * Status object of a join message: a display name plus a numeric status code, with constants for
 * the five codes.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class RecruitMessageStatus {

    /**
     * 待处理
     */
    public static final int STATUS_WAITING = 1;

    /**
     * 同意
     */
    public static final int STATUS_AGREE = 2;

    /**
     * 拒绝
     */
    public static final int STATUS_REFUSE = 3;

    /**
     * 撤销
     */
    public static final int STATUS_REMOVE = 4;

    /**
     * 解散漫画社
     */
    public static final int STATUS_DISMISS  = 5;

    @SerializedName("name")
    public String name;
    /**
     * The JSON key "join_status_id" feeds the field named type, which is compared against the
     * STATUS_ codes 1 to 5.
     */
    @SerializedName("join_status_id")
    public int type;
}
