/*
 * Models one VIP privilege category read by Gson. It is a two-level tree: the privilege holds
 * PrivilegeModule blocks in obj_list, and each block holds PrivilegeChild items in son_list.
 * Types, statuses and jump behaviour are plain ints whose meanings are given in the field
 * comments.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.menu.CurrencyType;

import java.io.Serializable;
import java.util.List;

public class VipPrivilege implements Serializable{

	private static final long serialVersionUID = 8017099989687206856L;

	/** 权益名称 */
	@SerializedName("title")
	public String title;

	/** 权益类型 1商城折扣，2独家颜色 */
	@SerializedName("type")
	public int privilegeType;

	/**
	 * Null if obj_list is absent, so callers walking the tree must check each level.
	 */
	@SerializedName("obj_list")
	public List<PrivilegeModule> modules;

	/**
	 * One item inside a module, such as a coupon, color or accessory, with its status, reward and
	 * VIP price.
	 */
	public static class PrivilegeChild implements Serializable {

		private static final long serialVersionUID = 7430889243164184889L;

		/** 板块标题 */
		@SerializedName("title")
		public String title;

		/** 板块图片 */
		@SerializedName("title_img")
		public String image;

		/** 0无动作,1跳转自定义url,2优惠券,3颜色,4饰品 */
		@SerializedName("coupon_type")
		public int couponType;

		/** 状态 1:未激活，2：已激活 ，3已使用*/
		@SerializedName("status")
		public int couponStatus;

		/** 1为铜钱，2为经验 3为金钱 4为友情点(已废弃)*/
		@SerializedName("res_type")
		public CurrencyType currency;

		/** 可获得的数量 */
		@SerializedName("res_value")
		public int couponValue;

		/** vip专享 */
		@SerializedName("is_vip")
		public int isVipExclusive;

		/** vip价格 */
		@SerializedName("vip_price")
		public int vipPrice;

		@SerializedName("obj_id")
		public String id;
	}

	/**
	 * One block of a privilege, with its title, icon, type, jump behaviour and child items.
	 */
	public static class PrivilegeModule implements Serializable {

		private static final long serialVersionUID = 1978363586625527967L;

		/** 板块标题 */
		@SerializedName("title")
		public String title;

		/** 板块图片 */
		@SerializedName("title_img")
		public String icon;

		/** 1 优惠券，2为装饰品，3为领取成就 */
		@SerializedName("type")
		public int moduleType;

		/** 优惠券或装饰品的objId */
		@SerializedName("obj_id")
		public String id;

		/** 0为无动作，1 url跳转 */
		@SerializedName("jump_type")
		public int jumpType;

		/** 描述文字 */
		@SerializedName("desc")
		public String description;

		/** 跳转文字，如 前往装扮，立即领取 */
		@SerializedName("jump_desc")
		public String jumpDescription;

		/**
		 * Second level of the tree; each element is a PrivilegeChild.
		 */
		@SerializedName("son_list")
		public List<PrivilegeChild> childs;
	}
}
