/*
 * Font list response with coin and gem balances; fonts is filled from either the font_list or the
 * list key.
 */
package com.evneren.gugu.data.model.cover.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverFontList {
    @SerializedName(value = "font_list", alternate = "list")
    public List<CoverFontInfo> fonts;
    @SerializedName("coins")
    public int coins;
    @SerializedName("gems")
    public int gems;
}
