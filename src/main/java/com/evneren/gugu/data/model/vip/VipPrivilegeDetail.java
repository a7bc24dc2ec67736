/*
 * Describes one VIP privilege and its entries for a detail screen as read by Gson. Each
 * PrivilegeDetailChild carries titles, images, description texts and jump settings.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 特权
 */
public class VipPrivilegeDetail implements Serializable{

	private static final long serialVersionUID = -7268858280046239082L;

	@SerializedName("privilege_id")
	public String id;

	@SerializedName("title")
	public String title;

	@SerializedName("privilege_list")
	public List<PrivilegeDetailChild> list;

	/**
	 * One entry of a privilege; type decides whether there is a jump at all, and jumpType where it
	 * goes.
	 */
	public static class PrivilegeDetailChild implements Serializable {

		private static final long serialVersionUID = 6491124205589621574L;

		@SerializedName("title")
		public String title;

		/**
		 * title_img_nor and title_img are read into two image URLs per entry, norImageUrl and
		 * preImageUrl.
		 */
		@SerializedName("title_img_nor")
		public String norImageUrl;

		@SerializedName("title_img")
		public String preImageUrl;

		@SerializedName("desc_img")
		public String descImageUrl;

		@SerializedName("suit_desc")
		public String suitDesc;

		@SerializedName("privilege_desc")
		public String privilegeDesc;

		/** 1：返回首页，2：学习任务 */
		@SerializedName("jump_type")
		public int jumpType;

		/** 0：无跳转动作 1：页面跳转 */
		@SerializedName("type")
		public int type;

		/** 创建间描述 */
		@SerializedName("jump_desc")
		public String jumpDesc;

	}

}
