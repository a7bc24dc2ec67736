/*
 * Holds three integer balances mapped by Gson; any missing key reads as zero.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class Wealth {
    @SerializedName("cloth_ticket")
    public int ticket;
    @SerializedName("coins")
    public int coins;
    @SerializedName("gems")
    public int gems;
}
