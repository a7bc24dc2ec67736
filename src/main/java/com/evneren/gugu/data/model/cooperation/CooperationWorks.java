/*
 * Gson target for one cooperation application in the list of ones the user applied for or was
 * invited to. It holds the ids, title, status and message-type codes, the publish time kept as an
 * unparsed string, the request and refusal messages, the other user and both works.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

/**
 * 合作作品model
 * 我申请的或者邀请的合作作品
 */

public class CooperationWorks {
    @SerializedName("apply_id")
    public String applyId;
    @SerializedName("relation_id")
    public String relationId;
    @SerializedName("apply_title")
    public String applyTitle;
    @SerializedName("apply_status")
    public int applyStatus;
    @SerializedName("message_type")
    public int applyMessageType;
    @SerializedName("publish_time")
    public String applyDate;
    @SerializedName("message")
    public String applyMessage;
    @SerializedName("refuse_message")
    public String refuseMessage;
    @SerializedName("is_receiver")
    public int receiver;
    @SerializedName("user_info")
    public UserInfo otherUserInfo;
    @SerializedName("my_obj")
    public WorkInfo myWorkInfo;
    @SerializedName("cooperation_obj")
    public WorkInfo otherWorkInfo;
}
