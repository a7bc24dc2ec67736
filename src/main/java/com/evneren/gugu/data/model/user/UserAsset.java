/*
 * Holds a user's asset counts that Gson decodes from JSON, each an int with a getter and setter,
 * and can be stored as a Java Serializable.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户资产信息
 */
public class UserAsset implements Serializable {
    /**
     * A fixed UID keeps stored copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1501045511915799646L;

    /**
     * 活跃度
     */
    @SerializedName("active")
    private int active;

    /**
     * 金币数
     */
    @SerializedName("coins")
    private int coins;

    /**
     * 钻石数
     */
    @SerializedName("gems")
    private int gems;

    /**
     * 金宝石
     */
    @SerializedName("gold_gems")
    private int goldGems;

    /**
     * 角色服装点券
     */
    @SerializedName("cloth_ticket")
    private int clothTicket;

    /**
     * 可用金宝石
     */
    @SerializedName("allow_gold_gem")
    private int allowGoldGem;
    /**
     * 优惠券数
     */
    @SerializedName("coupon_count")
    private int couponCount;


    /**
     * Each getter returns the count as decoded; a key missing from the JSON leaves that count at
     * 0.
     */
    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public int getGoldGems() {
        return goldGems;
    }

    public void setGoldGems(int goldGems) {
        this.goldGems = goldGems;
    }

    public int getClothTicket() {
        return clothTicket;
    }

    public void setClothTicket(int clothTicket) {
        this.clothTicket = clothTicket;
    }

    /**
     * allowGoldGem and goldGems are set separately, and nothing here ties one to the other, so
     * callers should not assume allowGoldGem is at most goldGems.
     */
    public int getAllowGoldGem() {
        return allowGoldGem;
    }

    public void setAllowGoldGem(int allowGoldGem) {
        this.allowGoldGem = allowGoldGem;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }


}
