/*
 * Holds five fan title strings read from the keys level_1 to level_5; a missing level stays null.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

public class LiveFansTitleList {

    @SerializedName("level_1")
    public String level1;

    @SerializedName("level_2")
    public String level2;

    @SerializedName("level_3")
    public String level3;

    @SerializedName("level_4")
    public String level4;

    @SerializedName("level_5")
    public String level5;
}
