/*
 * Serializable Gson holder for a nested WealthChargeScale, an int gold_gems count and a jump URL
 * string. The three fields are reached through getters and setters that keep no other state.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeGemsInfo implements Serializable {

    /**
     * Fixed id, so serialized copies survive compatible changes to this class.
     */
    private static final long serialVersionUID = -5274833111465226241L;

    /**
     * WealthChargeScale is Serializable as well, so serializing this object carries the nested
     * scale with it.
     */
    @SerializedName("exg_scale")
    private WealthChargeScale exgScale;
    @SerializedName("gold_gems")
    private int goldGems;
    @SerializedName("jump_url")
    private String jumpUrl;

    public WealthChargeScale getExgScale() {
        return exgScale;
    }

    public void setExgScale(WealthChargeScale exgScale) {
        this.exgScale = exgScale;
    }

    public int getGoldGems() {
        return goldGems;
    }

    public void setGoldGems(int goldGems) {
        this.goldGems = goldGems;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
