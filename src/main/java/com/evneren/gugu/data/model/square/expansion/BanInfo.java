/*
 * Maps the reply to a ban action: an int result code plus the toast type and text that tell
 * whether and what to show.
 */
package com.evneren.gugu.data.model.square.expansion;

import com.google.gson.annotations.SerializedName;

public class BanInfo {
    /**
     * 结果状态
     */
    @SerializedName("result")
    public int result;

    /**
     * 提示类型 0：无提示 1：toast进行提示
     */
    @SerializedName("toast_type")
    public int type;

    /**
     * 提示信息
     */
    @SerializedName("toast_msg")
    public String message;
}
