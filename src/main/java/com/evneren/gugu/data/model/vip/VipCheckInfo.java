/*
 * Carries the VIP check result from JSON: VIP flag and type, days left, trial, coupon and purchase
 * states.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipCheckInfo implements Serializable{

	/**
	 * Fixed so that Java-serialized instances still read back after the class changes.
	 */
	private static final long serialVersionUID = 6530014183479125517L;
	@SerializedName("is_vip")
	public int isVip;

	@SerializedName("vip_type")
	public int vipType;

	@SerializedName("remainder_days")
	public int remainderDays;

	@SerializedName("is_trialed")
	public int isTrialed;
	
	@SerializedName("discount_coupon")
	public int discountCoupon;//领取优惠券 0 未领取,1 已领取,-1 关闭优惠券功能
	
	@SerializedName("is_purchased")
	public int isPurchased;//vip会员购买状态,0 未购买，1 已购买未续费，2已购买续费
}
