/*
 * Holds the share token, object id, title and description that Gson reads from a trend item's
 * share_data object.
 */
package com.evneren.gugu.data.model.user.trend;

import com.google.gson.annotations.SerializedName;

public class ShareData {

	@SerializedName("share_token")
	public String token;

	@SerializedName("obj_id")
	public String id;

	@SerializedName("obj_title")
	public String title;

	@SerializedName("obj_desc")
	public String desc;
}
