/*
 * Describes a paid work and the terms for buying it, filled by Gson and Serializable so the whole
 * object can be passed at once. Some field names differ from their keys: id comes from single_id,
 * image from title_image and type from single_type. Code that matches JSON by key must use the key
 * names, not the field names.
 */
package com.evneren.gugu.data.model.creationPay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreationPayInfo implements Serializable {

    private static final long serialVersionUID = -6642521517337506915L;
    /** 原售价 */
    @SerializedName("original_price")
    public int    originalPrice;
    /** 会长等级 */
    @SerializedName("identity_level")
    public int    identityLevel;
    /** 折扣 */
    @SerializedName("discount_type")
    public int    discountType;
    /** 作品ID */
    @SerializedName("single_id")
    public String id;
    /** 作品简介 */
    @SerializedName("intro")
    public String intro;
    /** 作品封面图片ID */
    @SerializedName("title_image")
    public String image;
    /** 作者头像ID */
    @SerializedName("avatar")
    public String avatar;
    /** 用户ID */
    @SerializedName("user_id")
    public String userId;
    /** 作品名称 */
    @SerializedName("title")
    public String title;
    /** 价格类型 */
    @SerializedName("price_type")
    public int    priceType;
    /** 类型 */
    @SerializedName("single_type")
    public int    type;
    /** 漫画卷数 */
    @SerializedName("block_count")
    public int    blockCount;
    /** 弹框内容 */
    @SerializedName("alert_title")
    public String alertTitle;
    /** 价格 */
    @SerializedName("price")
    public int    price;
    /** 是否已购买 1=>是 0=>否 */
    @SerializedName("has_buy")
    public int    hasBuy;
    /** 钻石价格 */
    @SerializedName("gems")
    public int    gems;
    /** 活动入参 */
    @SerializedName("active_info")
    public ActiveInfo activeInfo;
    /** 是否已付费 1=>是 0=>否 */
    @SerializedName("is_purchase")
    public int isPurchase;
    /** 字数 */
    @SerializedName("word_count")
    public int wordCount;

    /**
     * Holds the activity's start and end times as the strings that were sent, with no parsing
     * here. It implements Serializable as well, so the outer object can be serialized with it
     * attached.
     */
    public class ActiveInfo implements Serializable {
        private static final long serialVersionUID = -2178559431450517982L;
        @SerializedName("start_time") public String start;
        @SerializedName("end_time")   public String end;
    }

}
