/*
 * Carries the VIP renewal screen from JSON: the purchase status, a title and subtitle, the price
 * options and the privilege texts.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each entry in prices is a VipPrice; privileges holds plain strings.
 */
public class VipPriceList {
    
    /** 购买状态 */
    @SerializedName("is_purchased")
    public int purchaseStatus;
    
    /** 续费方案标题 */
    @SerializedName("title")
    public String title;
    
    /** 续费方案副标题 */
    @SerializedName("subtitle")
    public String subtitle;
    
    /** 续费方案列表 */
    @SerializedName("list")
    public List<VipPrice> prices;
    
    /** 权益区列表 */
    @SerializedName("privilege")
    public List<String> privileges;

}
