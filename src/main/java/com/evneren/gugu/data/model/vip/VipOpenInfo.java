/*
 * Carries the content of a VIP promotion popup from JSON: an image, text, a button label, a jump
 * type and a target URL.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 是否展示弹窗
 */
public class VipOpenInfo implements Serializable{

	/**
	 * Keeps Java serialization compatible across class changes.
	 */
	private static final long serialVersionUID = 2687266689436217513L;
	/** 弹窗图片 */
	@SerializedName("image")
	public String image;

	/** 跳转描述 */
	@SerializedName("content")
	public String content;

	/** 跳转文本 */
	@SerializedName("button_content")
	public String btnContent;

	/** 跳转类型 1：单次跳转，2：设置所有的跳转 */
	@SerializedName("jump_type")
	public int jumpType;

	/** 跳转地址 */
	@SerializedName("jump_url")
	public String jumpUrl;

}
