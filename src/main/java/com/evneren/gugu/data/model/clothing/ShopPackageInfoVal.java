/*
 * ShopPackageInfoVal is Gson-mapped gift-pack data: id, prices, titles, images, VIP and purchase
 * flags, and a link. Its list holds the pack's resources as ShopPackageResVal entries, and each
 * entry holds its per-type counts as ShopPackageCount pairs. Gson fills the whole tree in one pass
 * from nested JSON.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopPackageInfoVal {

    @SerializedName("giftpack_id")
    public int giftpack_id;

    @SerializedName("discount_cost")
    public int discount_cost;

    @SerializedName("title")
    public String title;

    @SerializedName("res_value")
    public int res_value;

    @SerializedName("title_image")
    public String title_image;

    @SerializedName("post_image")
    public String post_image;

    @SerializedName("has_vip_price")
    public int hasVipPrice;

    @SerializedName("vip_price")
    public int vipPrice;

    @SerializedName("res_type")
    public int res_type;

    @SerializedName("has_purchased")
    public int has_purchased;

    @SerializedName("ip_title")
    public String ip_title;

    @SerializedName("link_url")
    public String link_url;

    @SerializedName("is_vip")
    public int isVipExclusive;

    /**
     * Each element is one resource inside the pack, described by the nested class below.
     */
    @SerializedName("list")
    public List<ShopPackageResVal> list;

    /**
     * One resource of a gift pack, with its own type, status, sort value, images and link. It also
     * has a local select flag.
     */
    public static class ShopPackageResVal {

        @SerializedName("giftpack_res_id")
        public int giftpack_res_id;

        @SerializedName("type")
        public int type;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("status")
        public int status;

        @SerializedName("sort")
        public int sort;

        @SerializedName("post_image")
        public String post_image;

        @SerializedName("title_image")
        public String title_image;

        /**
         * Despite the name, this is a list of type and count pairs, not a single number.
         */
        @SerializedName("res_count")
        public List<ShopPackageCount> res_count;

        @SerializedName("link_url")
        public String link_url;

        /**
         * Starts false and is changed only through direct field writes.
         */
        public boolean select = false;

        /**
         * One type and count pair inside res_count.
         */
        public static class ShopPackageCount {

            @SerializedName("type")
            public int type;

            @SerializedName("count")
            public int count;

        }
    }

}
