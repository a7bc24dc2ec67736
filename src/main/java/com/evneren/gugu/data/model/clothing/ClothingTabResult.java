/*
 * ClothingTabResult is the Gson-mapped result for the clothing tab screen. It carries an invite
 * pendant, the category tab list, a buy-all block and the user's assets.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.shop.BuyAllInfo;
import com.evneren.gugu.data.model.user.UserAsset;

import java.io.Serializable;
import java.util.List;

public class ClothingTabResult implements Serializable {

    private static final long serialVersionUID = 5626067832914122695L;

    /**
     * Holds the nested ClothingInviteActive type. That type implements Serializable because Java
     * serialization of this result would fail on a non-serializable field value.
     */
    @SerializedName("invite_active")
    public ClothingInviteActive active; // 邀请活动挂件

    @SerializedName("cloud_category_list")
    public List<ClothingTab> cloudCategoryList;

    @SerializedName("buy_all_block")
    public BuyAllInfo buyAllBlock;

    @SerializedName("assets")
    public UserAsset assets;

    /**
     *  服装邀请挂件
     */
    public static class ClothingInviteActive implements Serializable {

        /**
         * Own serialVersionUID for the nested class, so it is versioned apart from the outer one.
         */
        private static final long serialVersionUID = 4261061184450344056L;

        @SerializedName("url")
        public String url;

        @SerializedName("pendant_img")
        public String img;

    }

}
