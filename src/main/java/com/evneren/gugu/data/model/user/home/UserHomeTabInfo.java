/*
 * Groups the boxes of a user's home page, each read by Gson from its own key; any box missing from
 * the JSON stays null.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;

public class UserHomeTabInfo {
    /**
     * 参与列表
     */
    @SerializedName("participate_box")
    public UserJoinList joinList;

    /**
     * 作品列表
     */
    @SerializedName("work_box")
    public UserWorksList worksList;

    /**
     * 店铺
     */
    @SerializedName("shop_box")
    public UserShopList shopList;

    /**
     * spdiy列表
     */
    @SerializedName("spdiy_box")
    public UserSpdiyList spdiyList;

    /**
     * 赞过作品
     */
    @SerializedName("like_work_box")
    public UserLikeWorksList likeWorksList;

    /**
     * 知音君
     */
    @SerializedName("sorrow_solver_box")
    public SorrowSolverInfo sorrowSolverInfo;


    /**
     * Empty marker implemented by all six box classes (join, works, shop, spdiy, liked works and
     * letter info), so code can treat them as one type.
     */
    public interface UserHomeTabData {

    }
}
