/*
 * Carries only one role image URL, read from "cartoon_img".
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;

public class RoleVote {
    @SerializedName("cartoon_img")
    public String img;
}
