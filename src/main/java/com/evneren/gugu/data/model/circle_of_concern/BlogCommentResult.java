/*
 * Carries only a comment id, read from the comment_id key.
 */
package com.evneren.gugu.data.model.circle_of_concern;

import com.google.gson.annotations.SerializedName;

public class BlogCommentResult {
    @SerializedName("comment_id")
    public String id;
}
