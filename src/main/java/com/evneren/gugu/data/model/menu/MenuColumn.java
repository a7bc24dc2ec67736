/*
 * Gson mapping for one menu column: category id, column id, name and icon. The name is read from
 * title, or from name when title is absent. The empty constructor lets Gson build instances.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class MenuColumn
{
	@SerializedName(value = "category_id")
	public String categoryId;
	@SerializedName(value = "column_id")
	public String columnId;
	@SerializedName(value = "title", alternate = "name")
	public String name;
	@SerializedName(value = "icon")
	public String icon;

	public MenuColumn() {
	}

	public MenuColumn(String categoryId, String columnId, String name, String icon) {
		this.categoryId = categoryId;
		this.columnId = columnId;
		this.name = name;
		this.icon = icon;
	}
}
