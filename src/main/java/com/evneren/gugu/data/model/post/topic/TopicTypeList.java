/*
 * Holds a list of TopicType from region_type_list, with an int is_show flag beside it.
 */
package com.evneren.gugu.data.model.post.topic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicTypeList {

    @SerializedName("is_show")
    public int isShow;

    @SerializedName("region_type_list")
    public List<TopicType> types;
}
