/*
 * Plain holder with getter/setter pairs. gain_active and asset have no @SerializedName, so under
 * Gson's default naming they bind to keys of the same name.
 */
package com.evneren.gugu.data.model.club;

import com.evneren.gugu.data.model.user.UserAsset;

/**
 * 成功领取的商品获取的活跃值和资产
 */
public class ClubShopGift {

    private int gain_active;
    private UserAsset asset;

    public int getGain_active() {
        return gain_active;
    }

    public void setGain_active(int gain_active) {
        this.gain_active = gain_active;
    }

    public UserAsset getAsset() {
        return asset;
    }

    public void setAsset(UserAsset asset) {
        this.asset = asset;
    }
}
