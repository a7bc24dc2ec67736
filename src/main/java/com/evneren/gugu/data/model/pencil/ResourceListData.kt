package com.evneren.gugu.data.model.pencil

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.shop.BuyAllInfo

/**
 * <pre>
 * [新版乐盘 - 资源数据模型]
 *
</pre> *
 */
data class ResourceListData(
        @SerializedName("spdiy_package_list")
        var spdiyPackageList: List<PencilShopData>? = null,

        //乐盘商店是否有新
        @SerializedName("spdiy_shop_has_news")
        var spdiyShopHasNews: Int = 0,
        // 云服装商店是否有新
        @SerializedName("cloudpackage_shop_has_new")
        var cloudpackageShopHasNew: Int = 0,
        // 全部购买状态(乐盘商店)
        @SerializedName("spdiy_buy_all_status")
        var spdiyBuyAllStatus: Int = 0,
        // 全部购买状态(云服装)
        @SerializedName("cloud_package_buy_all_status")
        var cloudPackageBuyAllStatus: Int = 0,
        //动作和分镜文字区域预设框数据
        @SerializedName("reserve_list")
        var reserveList: List<ReserveData>? = null,
        // 商店链接
        @SerializedName("chuman_shop_url")
        var chumanShopUrl: String? = null,

        @SerializedName("cloud_package_buy_all_info")
        var cloudPackageBuyAllInfo: BuyAllInfo? = null,

        @SerializedName("spdiy_buy_all_info")
        var spdiyBuyAllInfo: BuyAllInfo? = null,

        //是否有新道具礼包
        @SerializedName("prop_shop_has_news")
        var hasNewsByGiftpack: Int = 0
)
