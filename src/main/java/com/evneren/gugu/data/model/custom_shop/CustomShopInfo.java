/*
 * Holds a shop's title, its home page link and its goods list, all filled by Gson. Both this class
 * and GoodsInfo implement Serializable, so the whole list can be serialized together.
 */
package com.evneren.gugu.data.model.custom_shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomShopInfo implements Serializable {

    private static final long serialVersionUID = 4275429024670150327L;
    /** 店铺名称 */
    @SerializedName("shop_title")
    public String            title;
    /** 店铺地址 */
    @SerializedName("home_page_url")
    public String            url;
    /** 商品列表 */
    @SerializedName("goods_list")
    public List<GoodsInfo> list;

    /**
     * One listed good, with its title, its image under a field named after its key, and its link
     * read from goods_url.
     */
    public static class GoodsInfo implements Serializable {

        private static final long serialVersionUID = -2305884002690964118L;
        @SerializedName("title")
        public String title;

        @SerializedName("title_image")
        public String title_image;

        @SerializedName("goods_url")
        public String url;
    }

}
