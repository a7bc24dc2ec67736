/*
 * Gson maps one cooperation application from JSON: its id, message and description, the applying
 * and replying users, and two ArtInfo works. Note that the key my_obj fills replyArtInfo, while
 * cooperation_obj fills applyArtInfo.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class ApplyCooperationInfo {
    @SerializedName("cooperation_id")
    public String cooperationId;
    @SerializedName("partner")
    public User applier;
    @SerializedName("message")
    public String applyMessage;
    @SerializedName("my_obj")
    public ArtInfo replyArtInfo;
    @SerializedName("cooperation_obj")
    public ArtInfo applyArtInfo;
    @SerializedName("desc")
    public String cooperationContent;
    @SerializedName("user_info")
    public User replier;
}
