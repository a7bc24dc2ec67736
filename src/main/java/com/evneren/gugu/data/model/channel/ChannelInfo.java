/*
 * Gson model of a channel summary whose Java field names differ from the JSON keys. For example,
 * content_num lands in worksNum and title_image in imageCover. The keys in @SerializedName, not
 * the field names, must match the response.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;

import java.util.List;

public class ChannelInfo {

    @SerializedName("channel_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String imageCover;
    @SerializedName("desc")
    public String description;
    @SerializedName("last_update")
    public String lastUpdate;
    @SerializedName("unread_num")
    public int unreadNum;
    @SerializedName("allow_apply")
    public int allowApply;
    @SerializedName("status")
    public int status;
    @SerializedName("tag_list")
    public List<Tag> tags;
    @SerializedName("content_num")
    public int worksNum;
    @SerializedName("has_follow")
    public int hasFollow;
}
