/*
 * Serializable charge option that Gson fills from JSON: int amounts for three currencies and
 * money, a URL and a store item string. It also carries an unannotated isSelect flag for local
 * selection state. Other models in this package hold it directly or in lists, so it is serialized
 * along with them.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WealthChargeScale implements Serializable {
    /**
     * Fixed id, so serialized copies stay readable after compatible changes.
     */
    private static final long serialVersionUID = -4255969363578840247L;

    @SerializedName("gems")
    private int gems;//金钻
    @SerializedName("gold_gems")
    private int goldGems;//金操石
    @SerializedName("coins")
    private int coins;//铜钱
    /**
     * money is an int with no unit conversion in this class.
     */
    @SerializedName("money")
    private int money;
    @SerializedName("url")
    private String url;
    /**
     * androidItem is kept as an opaque string and passed through unchanged.
     */
    @SerializedName("android_item")
    private String androidItem;

    /**
     * Neither transient nor annotated, so Java serialization carries the selection, and Gson reads
     * or writes it under the key isSelect if that key is present.
     */
    private boolean isSelect;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getAndroidItem() {
        return androidItem;
    }

    public void setAndroidItem(String androidItem) {
        this.androidItem = androidItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getGoldGems() {
        return goldGems;
    }

    public void setGoldGems(int goldGems) {
        this.goldGems = goldGems;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
