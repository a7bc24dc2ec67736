/*
 * Wraps the region_list array of a Gson response as a list of TopicInfo.
 */
package com.evneren.gugu.data.model.post.topic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicInfoList {

    @SerializedName("region_list")
    public List<TopicInfo> list;
}
