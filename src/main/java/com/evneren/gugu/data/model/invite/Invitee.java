/*
 * Describes one invited user parsed from JSON: id, nickname, avatar, mobile number, and an
 * identity level with its display text.
 */
package com.evneren.gugu.data.model.invite;

import com.google.gson.annotations.SerializedName;

public class Invitee {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("identity_level")
    public int identityLevel;

    @SerializedName("identity_desc")
    public String identityDesc;
}
