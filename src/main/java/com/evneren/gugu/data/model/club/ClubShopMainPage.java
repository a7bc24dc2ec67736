/*
 * Response model for the club shop's main page: the user's asset, the goods list and a claimable
 * flag. It has only accessors and no logic.
 */
package com.evneren.gugu.data.model.club;

import com.evneren.gugu.data.model.user.UserAsset;

import java.util.List;

public class ClubShopMainPage {

    /**
     * 是否有可领取商品
     */
    private int is_gift;

    private UserAsset asset;
    private List<ClubGoods> goods_list;

    /**
     * The flag stays a raw int. No helper here turns it into a boolean, so callers decide which
     * values mean true.
     */
    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public UserAsset getAsset() {
        return asset;
    }

    public void setAsset(UserAsset asset) {
        this.asset = asset;
    }

    public List<ClubGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ClubGoods> goods_list) {
        this.goods_list = goods_list;
    }
}
