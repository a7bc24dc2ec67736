/*
 * Holds one work item in a VIP production list: likes, type, image, id, title, owner, creation
 * text, disable flag, content count and purchase flag. Every field has a getter and a setter.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipProductionData implements Serializable{
	
	private static final long serialVersionUID = -1925655690534445519L;
	private int obj_likes;
	private int type;
	private String obj_img;
	private String obj_id;
	private String obj_title;
	private String obj_owner;
	private String obj_created;
	/**
	 * An int flag; it is 0 when the key is absent.
	 */
	private int disable;
	private long obj_content_num;
	
	/**
	 * The only annotated field, mapping is_purchase to isPurchase.
	 */
	@SerializedName("is_purchase")
	private int isPurchase;//免费

	/**
	 * Accessor names keep the underscores of the fields.
	 */
	public int getObj_likes() {
		return obj_likes;
	}

	public void setObj_likes(int obj_likes) {
		this.obj_likes = obj_likes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getObj_id() {
		return obj_id;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}

	public String getObj_img() {
		return obj_img;
	}

	public void setObj_img(String obj_img) {
		this.obj_img = obj_img;
	}

	public String getObj_title() {
		return obj_title;
	}

	public void setObj_title(String obj_title) {
		this.obj_title = obj_title;
	}

	public String getObj_owner() {
		return obj_owner;
	}

	public void setObj_owner(String obj_owner) {
		this.obj_owner = obj_owner;
	}

	public String getObj_created() {
		return obj_created;
	}

	public void setObj_created(String obj_created) {
		this.obj_created = obj_created;
	}

	public int getDisable() {
		return disable;
	}

	public void setDisable(int disable) {
		this.disable = disable;
	}

	public long getObj_content_num() {
		return obj_content_num;
	}

	public void setObj_content_num(long obj_content_num) {
		this.obj_content_num = obj_content_num;
	}

	public int getIsPurchase() {
		return isPurchase;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}
	
}
