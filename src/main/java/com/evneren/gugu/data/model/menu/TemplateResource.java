/*
 * Describes one template entry filled by Gson: its ids, title, image and two JSON payloads.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class TemplateResource {
    @SerializedName("template_id")
    public String id;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("column_id")
    public String columnId;
    @SerializedName("title")
    public String name;
    @SerializedName("title_image")
    public String thumbnail;
    /**
     * Kept as raw JSON text, together with motionJson, and never parsed by this class.
     */
    @SerializedName("data_json")
    public String dataJson;
    @SerializedName("motion_json")
    public String motionJson;
}
