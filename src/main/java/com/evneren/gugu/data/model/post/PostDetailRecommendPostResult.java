/*
 * Gson target for a response whose "list" items become CircleOfConcern entries, with an "act_id"
 * string beside them.
 */
package com.evneren.gugu.data.model.post;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.subscribed.CircleOfConcern;

import java.util.List;

public class PostDetailRecommendPostResult {
    @SerializedName("list")
    public List<CircleOfConcern> postList;

    @SerializedName("act_id")
    public String actId;
}
