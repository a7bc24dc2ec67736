/*
 * Holds one VIP purchase option as read by Gson into private fields: days, tag, sale and original
 * price, back-end and per-purchase bonus resources, clothing tickets, gift image, display type and
 * offer reason. VipPriceList carries a list of these. Every field has a getter and a setter.
 * isSelect is the one field with no @SerializedName; it holds whether this option was clicked.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipPrice implements Serializable{
	/**
	 * Keeps Java-serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 5440904060844424012L;
	
	/** 价格id */
	@SerializedName("days")
	private int days;
	
	/** 副标题描述 */
	@SerializedName("vip_tag")
	private String vipTag;
	
	/** 售价 */
	@SerializedName("price")
	private double price;
	
	/** 后台设定的request, 0:无, 1:1天，2:30天 */
	@SerializedName("back_res_type")
	private int backResType;

	/** 后台设定的赠送数量 */
	@SerializedName("back_res_value")
	private int backResValue;
	
	/** 本次购买 赠送request，1:铜钱，2：经验 3：金钱 4：友情点*/
	@SerializedName("gain_res_type")
	private int gainResType;

	/** 本次购买 赠送数量 */
	@SerializedName("gain_res_value")
	private int gainResValue;

	/** 衣服券 */
	@SerializedName("cloth_tickets")
	private int clothTickets;
	
	/** 是否点击了当前价*/
	private boolean isSelect;
	
	/** 新增:展示礼物图片*/
	@SerializedName("present_img")
	private String presentImg;
	
	/** 新增:6 开通+签到  7 开通+折扣券*/
	@SerializedName("display_type")
	private int displayType;
	
	/** 新增:原价 */
	@SerializedName("original_price")
	private double originalPrice;
	
	/** 新增:优惠理由 */
	@SerializedName("offer_reason")
	private String offerReason;
	
	public String getVipTag() {
		return vipTag;
	}

	public void setVipTag(String vipTag) {
		this.vipTag = vipTag;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * A double parsed from the JSON key price.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * backResType and backResValue are set by the back end. gainResType and gainResValue are what
	 * this purchase grants. They are stored and exposed independently.
	 */
	public int getBackResType() {
		return backResType;
	}

	public void setBackResType(int backResType) {
		this.backResType = backResType;
	}

	public int getBackResValue() {
		return backResValue;
	}

	public void setBackResValue(int backResValue) {
		this.backResValue = backResValue;
	}

	public int getGainResType() {
		return gainResType;
	}

	public void setGainResType(int gainResType) {
		this.gainResType = gainResType;
	}

	public int getGainResValue() {
		return gainResValue;
	}

	public void setGainResValue(int gainResValue) {
		this.gainResValue = gainResValue;
	}

	public int getClothTickets() {
		return clothTickets;
	}

	public void setClothTickets(int clothTickets) {
		this.clothTickets = clothTickets;
	}

	public String getPresentImg() {
		return presentImg;
	}

	public void setPresentImg(String presentImg) {
		this.presentImg = presentImg;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	/**
	 * The selection flag is not tied to any snake_case key. It changes through setSelect on each
	 * instance separately, so nothing here clears the other options in a list.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getOfferReason() {
		return offerReason;
	}

	public void setOfferReason(String offerReason) {
		this.offerReason = offerReason;
	}

	/**
	 * Kept apart from price. Nothing in this class derives one from the other or checks their
	 * order.
	 */
	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}
	
}
