/*
 * Describes one discussion-feed item parsed by Gson: its id, text, tags, cover image, like state,
 * owner and URL. obj_type takes one of the TYPE constants. TYPE_INVALID is 0, which is also the
 * value an int keeps when the key is absent, so a missing obj_type reads as invalid.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.assessment.QuestionImage;
import com.evneren.gugu.data.model.cooperation.UserInfo;

import java.util.List;

public class DiscussInfo {

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_LINK = 2;
    public static final int TYPE_COMIC = 3;
    public static final int TYPE_DISCUSS = 4;
    public static final int TYPE_TOPIC = 5;

    @SerializedName("obj_id")
    public String id;

    @SerializedName("desc")
    public String desc;

    @SerializedName("tag_names")
    public List<String> tags;

    /**
     * cover is a QuestionImage object, not a URL string.
     */
    @SerializedName("title_image")
    public QuestionImage cover;

    @SerializedName("like_num")
    public int likeNum;

    @SerializedName("has_like")
    public int hasLike;

    @SerializedName("obj_type")
    public int type;

    @SerializedName("user_info")
    public UserInfo owner;

    @SerializedName("obj_url")
    public String url;

    @SerializedName("format_id")
    public String pageId;
}
