/*
 * Gson fills one photo-wall entry from JSON, while the list screen keeps its own edit and
 * selection state on the same object.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class PhotoWallItem {
    public boolean isEditMode;
    public boolean isSelected;

    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("topic_title")
    public String topicTitle;
    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("title_image")
    public String titleImg;
    @SerializedName("create_time")
    public String createTime;
}
