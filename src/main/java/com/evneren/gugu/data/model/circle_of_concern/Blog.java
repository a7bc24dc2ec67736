/*
 * A blog entry as read by Gson: text, images, like and comment counts, a has_like flag, publish
 * time, the author and any linked live studio info.
 */
package com.evneren.gugu.data.model.circle_of_concern;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.LiveBaseInfo;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class Blog {
    @SerializedName("blog_id")
    public String id;
    /**
     * Gson fills this field from either the message key or the content key, so both response
     * shapes map here.
     */
    @SerializedName(value = "message", alternate = {"content"})
    public String message;
    @SerializedName("img_obj_list")
    public List<ImgObj> images;
    @SerializedName("like_num")
    public long likeNum;
    @SerializedName("has_like")
    public int hasLike;
    @SerializedName("comment_num")
    public long commentNum;
    @SerializedName("publish_time")
    public String publishTime;
    @SerializedName("user_info")
    public User user;
    @SerializedName("studio_info")
    public LiveBaseInfo liveInfo;
}
