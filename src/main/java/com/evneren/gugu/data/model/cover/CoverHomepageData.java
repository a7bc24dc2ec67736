/*
 * Holds a cover homepage page: coin and gem balances plus the cover templates under the list key.
 * type and flag have no annotation, so Gson matches them by field name.
 */
package com.evneren.gugu.data.model.cover;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverHomepageData {

    public static final int FLAG_MINE = 100;

    public static final int FLAG_BOUGHT = 101;

    public int type;
    public int flag;
    @SerializedName("coins")
    public int coins;
    @SerializedName("gems")
    public int gems;
    @SerializedName("list")
    public List<CoverTemplate> covers;
}
