/*
 * Carries the user's VIP, trial and purchase status as read by Gson, with constants for the three
 * purchase states. Other list wrappers embed it.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipStatus implements Serializable{

	private static final long serialVersionUID = 9060355764296606225L;

	@SerializedName("is_vip")
	public int isVip;

	/**
	 * Read from the key is_trailed, while VipInfo and VipCheckInfo read is_trialed.
	 */
	@SerializedName("is_trailed")
	public int isTrialed;

	@SerializedName("is_purchased")
	public int purchaseStatus; // 0 未购买 1 已购买未续费 2 已经购买已续费

	/**
	 * 0 未购买
	 */
	public static final int PURCHASE_STATUS_NOT_BUY = 0;
	/**
	 * 1 已购买未续费
	 */
	public static final int PURCHASE_STATUS_NOT_RENEW = 1;
	/**
	 * 2 已经购买已续费
	 */
	public static final int PURCHASE_STATUS_ALREADY_RENEW = 2;

	/** 1:首月3折 30天内无效 2:首月5折 30天内无效 3:首月0.9折 30天内无效*/
	@SerializedName("vip_type")
	public int vipType;

	/**
	 * Read from the key trailed_days, the same key as VipInfo.trailedDays.
	 */
	@SerializedName("trailed_days")
	public int trialDay; //已经试用天数

	/**
	 * 1:首月5折 30天内无效
	 */
	@SerializedName("purchase_discount")
	public double purchaseDiscount;

}
