/*
 * Minimal Gson model of a user, with an int id and a nickname.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class RecruitMessageUser {

    @SerializedName("user_id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
}
