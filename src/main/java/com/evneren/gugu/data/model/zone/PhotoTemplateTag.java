/*
 * Gson reads a photo template category into this model, with its title, its linked topic and an
 * is_recommend flag kept as the raw integer.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class PhotoTemplateTag {

    @SerializedName("category_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("topic_title")
    public String topicTitle;
    @SerializedName("is_recommend")
    public int isRecommend;
}
