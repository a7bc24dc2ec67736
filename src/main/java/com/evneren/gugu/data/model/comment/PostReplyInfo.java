/*
 * Gson target for a reply page: PostComment items under "comments" and a "count" integer.
 */
package com.evneren.gugu.data.model.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostReplyInfo {

    @SerializedName("count")
    public int count;

    @SerializedName("comments")
    public List<PostComment> commentList;
}
