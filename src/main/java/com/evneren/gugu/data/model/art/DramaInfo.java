/*
 * Holds a minimal episode reference, made of id, title and token, filled by Gson; id accepts the
 * same three keys as ArtInfo.id.
 */
package com.evneren.gugu.data.model.art;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DramaInfo implements Serializable {
	
	@SerializedName(alternate = {"comic_id", "single_id"}, value = "drama_id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("token")
	public String token;
	
	public DramaInfo() {}

	private static final long serialVersionUID = 4088515114045667521L;
}
