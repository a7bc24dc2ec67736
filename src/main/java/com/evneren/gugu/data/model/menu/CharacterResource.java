/*
 * Gson mapping for a character list response; count is kept as a string, not parsed into a number.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CharacterResource {

    @SerializedName("count")
    public String count;
    @SerializedName("characters")
    public List<CharacterInfo> list;
}
