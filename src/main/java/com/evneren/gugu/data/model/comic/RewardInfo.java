/*
 * Gson model of gift and reward data for a group: group id and name, group totals in coins and
 * gems, the viewer's own coins, gems, points, rank and avatar, two exchange rates and a list of
 * RewardListData. Fields without @SerializedName take their JSON keys from their own snake_case
 * names. Accessors pass values through unchanged, with nothing derived.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardInfo {
    /**
     * Exchange rates are held as ints; no conversion using them happens in this class.
     */
    private int coins_exchange_rate;
    private int gems_exchange_rate;
    /**
     * Declared int, so Gson needs a numeric JSON value or a numeric string here; any other string
     * fails parsing.
     */
    private int group_id;
    private String group_name;
    @SerializedName("identity_desc")
    private String identityDesc;
    /**
     * Accepts identity_level or my_identity_level; when both appear, the value processed last
     * wins.
     */
    @SerializedName(alternate = {"my_identity_level"}, value = "identity_level")
    private int identityLevel;
    /**
     * Stays null when the list key is missing; getList returns it as stored, without an empty-list
     * fallback.
     */
    private List<RewardListData> list;
    private String my_avatar;
    /**
     * Missing my_gift_* keys leave these ints at 0.
     */
    private int my_gift_coins;
    private int my_gift_gems;
    private int my_gift_point;
    private int my_rank;
    private int total_gift_coins;
    private int total_gift_gems;

    public String getMy_avatar() {
        return this.my_avatar;
    }

    public void setMy_avatar(String my_avatar) {
        this.my_avatar = my_avatar;
    }

    public List<RewardListData> getList() {
        return this.list;
    }

    public void setList(List<RewardListData> list) {
        this.list = list;
    }

    public int getMy_rank() {
        return this.my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public int getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getTotal_gift_coins() {
        return this.total_gift_coins;
    }

    public void setTotal_gift_coins(int total_gift_coins) {
        this.total_gift_coins = total_gift_coins;
    }

    public int getTotal_gift_gems() {
        return this.total_gift_gems;
    }

    public void setTotal_gift_gems(int total_gift_gems) {
        this.total_gift_gems = total_gift_gems;
    }

    public int getMy_gift_coins() {
        return this.my_gift_coins;
    }

    public void setMy_gift_coins(int my_gift_coins) {
        this.my_gift_coins = my_gift_coins;
    }

    public int getMy_gift_gems() {
        return this.my_gift_gems;
    }

    public void setMy_gift_gems(int my_gift_gems) {
        this.my_gift_gems = my_gift_gems;
    }

    public int getMy_gift_point() {
        return this.my_gift_point;
    }

    public void setMy_gift_point(int my_gift_point) {
        this.my_gift_point = my_gift_point;
    }

    public int getCoins_exchange_rate() {
        return this.coins_exchange_rate;
    }

    public void setCoins_exchange_rate(int coins_exchange_rate) {
        this.coins_exchange_rate = coins_exchange_rate;
    }

    public int getGems_exchange_rate() {
        return this.gems_exchange_rate;
    }

    public void setGems_exchange_rate(int gems_exchange_rate) {
        this.gems_exchange_rate = gems_exchange_rate;
    }

    public int getIdentityLevel() {
        return this.identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return this.identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }
}
