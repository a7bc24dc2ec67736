/*
 * Gson target for the CommentData list under "comments" plus the integer under "count".
 */
package com.evneren.gugu.data.model.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentDataWrapper {
    @SerializedName("comments")
    public List<CommentData> commentDataList;

    @SerializedName("count")
    public int count;
}
