/*
 * Gson reads a shared photo's title and description into this model, along with the id and title
 * of its topic.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class PhotoShareInfo {

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("topic_title")
    public String topicTitle;
}
