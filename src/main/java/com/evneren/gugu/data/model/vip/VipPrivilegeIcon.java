/*
 * Models one VIP privilege icon, with its image, title, valid days, jump type, privilege type and
 * status. STATUS_TRIAL through STATUS_NORMAL hold the values 1 to 4 that the status field takes.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 会员信息
 */
public class VipPrivilegeIcon implements Serializable {

	/**
	 * Keeps Java-serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 5622830335773446199L;

	/** 试用 */
	public static final int STATUS_TRIAL = 1;

	/** 有效 */
	public static final int STATUS_VALID = 2;

	/** 过期 */
	public static final int STATUS_INVALID = 3;

	/** 正常 */
	public static final int STATUS_NORMAL = 4;

	/**
	 * 权益图标
	 */
	@SerializedName("title_img")
	public String icon;

	/**
	 * 权益标题
	 */
	@SerializedName("title")
	public String title;

	/**
	 * 有效期天数
	 */
	@SerializedName("day")
	public int day;

	/**
	 * 类型 1：跳转到 VIP 频道页，2显示弹窗，3:跳转到 新的权益页
	 */
	@SerializedName("jump_type")
	public int type;

	/**
	 * 1.身份铭牌权益，2.VIP 标识权益
	 */
	@SerializedName("type")
	public int privilegeType;

	/**
	 * 1.试用，2.有效，3.失效，4正常
	 */
	@SerializedName("status")
	public int status;

}
