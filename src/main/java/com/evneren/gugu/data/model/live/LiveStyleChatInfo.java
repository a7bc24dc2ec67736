/*
 * One chat style or entry effect, with its price, purchase flag and validity in days, made
 * Serializable for Java serialization.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStyleChatInfo implements Serializable{
    /**
     * Kept fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -2336519159954720514L;

    /**
     * 风格ID,1->经典红
     *             2->经典粉白
     *             3->经典蓝紫
     *             4->奢华金
     */
    @SerializedName("obj_id")
    public String id;

    /**
     * 风格名称
     */
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String titleImage;
    @SerializedName("price_type")
    public int priceType;

    /**
     * 是否已购买 1购买 0否
     */
    @SerializedName("has_buy")
    public int hasBuy;
    @SerializedName("price")
    public int price;

    /**
     * 有效期 单位天
     */
    @SerializedName("expire_time")
    public int expireTime;

    /**
     * 主体类型 1聊天气泡 2进场特效
     */
    @SerializedName("type")
    public int type;

    /**
     * Has no SerializedName, so it starts false and Gson sets it only if the JSON has a key with
     * the field's own name.
     */
    public boolean isSelect;
}
