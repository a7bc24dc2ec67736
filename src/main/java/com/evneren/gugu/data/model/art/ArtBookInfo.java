/*
 * Holds album data that Gson fills from the "vote" object of ArtSerialInfo; is_open and total_num
 * arrive as plain ints.
 */
package com.evneren.gugu.data.model.art;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtBookInfo implements Serializable {

	@SerializedName("nummber")
	public int nummber;
	@SerializedName("is_open")
	public int open;
	@SerializedName("memory_image")
	public String image;
	@SerializedName("total_num")
	public int total;
	@SerializedName("jump_url")
	public String url;

	private static final long serialVersionUID = -2451198427910689888L;
}
