/*
 * Holds the allow_times and comment_times integers that Gson reads from JSON.
 */
package com.evneren.gugu.data.model.comment;

import com.google.gson.annotations.SerializedName;

public class PostWorkPermission {

    @SerializedName("allow_times")
    public int allowTimes;

    @SerializedName("comment_times")
    public int commentTimes;
}
