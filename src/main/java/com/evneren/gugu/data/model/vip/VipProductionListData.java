/*
 * Adds an obj_type field to VipProductionData and defines the type codes used for work lists.
 */
package com.evneren.gugu.data.model.vip;

import java.io.Serializable;

public class VipProductionListData extends VipProductionData implements Serializable{

	private static final long serialVersionUID = 5439545060923391900L;

	/**
	 * 作品列表用的类型字段
	 */
	public static final int TYPE_COMIC = 3;
	public static final int TYPE_DRAMA = 13;
	public static final int TYPE_MOVIE = 21;

	/**
	 * Separate from the inherited type field, and also filled from its own field name.
	 */
	private int obj_type;

	public int getObj_type() {
		return obj_type;
	}

	public void setObj_type(int obj_type) {
		this.obj_type = obj_type;
	}

}
