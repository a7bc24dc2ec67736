/*
 * A list of comments plus a count. Each is read from its own JSON key, so the two are filled
 * independently.
 */
package com.evneren.gugu.data.model.circle_of_concern;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogListComment {
    @SerializedName("comments")
    public List<BlogComment> comments;
    @SerializedName("count")
    public long count;
}
