/*
 * Reads the count key into total, alongside the SchoolVideoComment entries from comments.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**短视频评论列表*/
public class DiscussionCommentList {

    @SerializedName("count")
    public int total;

    @SerializedName("comments")
    public List<SchoolVideoComment> comments;
}
