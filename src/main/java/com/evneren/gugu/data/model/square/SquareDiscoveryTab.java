/*
 * Describes one discovery tab: a kind code from the TYPE_ constants, a jump url, a display name
 * and a red-point value. It is filled by Gson or built locally through the constructors.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;

public class SquareDiscoveryTab {
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_SOCIETY = 3;
    public static final int TYPE_EXPAND = 4;
    public static final int TYPE_ISLAND = 5;
    public static final int TYPE_EGG = 6;
    public static final int TYPE_FOLLOW = 7;
    public static final int TYPE_CHANNEL = 8;
    public static final int TYPE_RECRUIT = 9;

    @SerializedName("type")
    public int type;
    @SerializedName("jump_url")
    public String url;
    @SerializedName("tab_name")
    public String name;
    @SerializedName("red_point")
    public int redPoint;

    public SquareDiscoveryTab(String name, int type, int redPoint) {
        this.name = name;
        this.type = type;
        this.redPoint = redPoint;
    }

    /**
     * Leaves redPoint at 0 and url at null; use the three-argument form to set a red point.
     */
    public SquareDiscoveryTab(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
