/*
 * Serializable account-balance model that Gson fills from JSON. It holds int counters, a URL and
 * notice text, a list of charge scales and several int flags, all read and written through plain
 * getters and setters. toString reports only three of the counters.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyWealthBean implements Serializable {

    /**
     * Fixed id, so serialized copies stay readable after compatible field additions.
     */
    private static final long serialVersionUID = 9182277198369115433L;

    @SerializedName("gems")
    private int gems;
    @SerializedName("gold_gems")
    private int goldGems;
    @SerializedName("coins")
    private int coins;
    @SerializedName("gifts")
    private int gifts;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("notice")
    private String notice;
    /**
     * Each WealthChargeScale element is Serializable, so the list serializes with this object when
     * its implementation, such as Gson's default ArrayList, is Serializable too.
     */
    @SerializedName("coins_charge_scales")
    private List<WealthChargeScale> wealthChargeScales;
    /**
     * The three has_* markers are ints rather than booleans and are passed through unchanged, so
     * callers decide how to test them.
     */
    @SerializedName("has_new")
    private int hasNew;
    @SerializedName("has_gold_new")
    private int hasGoldNew;
    @SerializedName("has_income_new")
    private int hasIncomeNew;
    /**
     * contribution_fee_income is an int count with no unit conversion applied here.
     */
    @SerializedName("contribution_fee_income")
    private int contributionFeeIncome;
    @SerializedName("allow_gold_gem")
    private int allowGoldGem;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getGoldGems() {
        return goldGems;
    }

    public int getHasGoldNew() {
        return hasGoldNew;
    }

    public void setHasGoldNew(int hasGoldNew) {
        this.hasGoldNew = hasGoldNew;
    }

    public void setGoldGems(int goldGems) {
        this.goldGems = goldGems;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * Returns the stored list reference, so changes made by a caller, such as a selection on an
     * element, change this object; it is null when the key was absent.
     */
    public List<WealthChargeScale> getWealthChargeScales() {
        return wealthChargeScales;
    }

    public void setWealthChargeScales(List<WealthChargeScale> wealthChargeScales) {
        this.wealthChargeScales = wealthChargeScales;
    }

    public int getHasIncomeNew() {
        return hasIncomeNew;
    }

    public void setHasIncomeNew(int hasIncomeNew) {
        this.hasIncomeNew = hasIncomeNew;
    }

    public int getContributionFeeIncome() {
        return contributionFeeIncome;
    }

    public void setContributionFeeIncome(int contributionFeeIncome) {
        this.contributionFeeIncome = contributionFeeIncome;
    }

    public int getAllowGoldGem() {
        return allowGoldGem;
    }

    public void setAllowGoldGem(int allowGoldGem) {
        this.allowGoldGem = allowGoldGem;
    }

    /**
     * Reports only gems, coins and gifts, for example MyWealthBean{gems=5, coins=20, gifts=1};
     * gold gems, the flags, the URL and the notice never appear in output built from it.
     */
    @Override
    public String toString() {
        return "MyWealthBean{" +
                "gems=" + gems +
                ", coins=" + coins +
                ", gifts=" + gifts +
                '}';
    }
}
