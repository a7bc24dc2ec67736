/*
 * Pairs a topic type's type_id with its title, both parsed by Gson.
 */
package com.evneren.gugu.data.model.post.topic;

import com.google.gson.annotations.SerializedName;

public class TopicType {

    @SerializedName("type_id")
    public String id;

    @SerializedName("title")
    public String title;
}
