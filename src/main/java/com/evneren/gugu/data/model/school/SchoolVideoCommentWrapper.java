/*
 * Holds the count key and the SchoolVideoComment list from comments, the same keys
 * DiscussionCommentList reads under different field names.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolVideoCommentWrapper {

    @SerializedName("count")
    public int count;

    @SerializedName("comments")
    public List<SchoolVideoComment> commentDataList;

}
