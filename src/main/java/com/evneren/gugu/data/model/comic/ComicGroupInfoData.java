/*
 * Pairs a serial group's info with its alert data, as read by Gson from the group_info and
 * group_alert keys; either one is null when its key is missing.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicGroupInfoData implements Serializable{

	/**
	 * Fixed, so Java-serialized instances keep matching this class.
	 */
	private static final long serialVersionUID = -4676818711628859005L;
	
	@SerializedName("group_info")
	private ComicSerialGroupInfo group_info;
	
	@SerializedName("group_alert")
	private ComicSerialGroupAlert group_alert;

	public ComicSerialGroupInfo getGroup_info() {
		return group_info;
	}

	public void setGroup_info(ComicSerialGroupInfo group_info) {
		this.group_info = group_info;
	}

	public ComicSerialGroupAlert getGroup_alert() {
		return group_alert;
	}

	public void setGroup_alert(ComicSerialGroupAlert group_alert) {
		this.group_alert = group_alert;
	}

}
