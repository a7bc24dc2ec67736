/*
 * One privacy option from JSON: a type, an integer allow flag and a title.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

public class PrivacySetting {

    @SerializedName("type") public int type;
    @SerializedName("is_allow") public int isAllow;
    @SerializedName("title") public String title;
}
