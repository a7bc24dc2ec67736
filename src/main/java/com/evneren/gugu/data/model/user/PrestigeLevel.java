/*
 * Gson-mapped pair of a prestige value and its title.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

public class PrestigeLevel {

    @SerializedName("fame_value") public int prestigeValue;
    @SerializedName("title") public String title;
}
