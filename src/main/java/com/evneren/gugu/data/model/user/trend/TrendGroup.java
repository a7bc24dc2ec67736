/*
 * Groups the trend items shown under one year and one date label; Gson fills each field from its
 * @SerializedName key.
 */
package com.evneren.gugu.data.model.user.trend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态列表组
 */
public class TrendGroup {

	@SerializedName("show_year")
	public String year;

	@SerializedName("show_date")
	public String date;

	/**
	 * Each element is one TrendInfo; the list is null if action_list is missing from the JSON.
	 */
	@SerializedName("action_list")
	public List<TrendInfo> list;
}
