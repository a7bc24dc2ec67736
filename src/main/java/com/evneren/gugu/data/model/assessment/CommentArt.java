/*
 * Gson model for a work that users comment on. It carries the work's id, cover image, title, type
 * code and name, author and a day string.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class CommentArt {
    /** 漫画 */
    public static final int TYPE_COMIC = 4;
    /** 剧作 */
    public static final int TYPE_DRAMA = 14;
    /** 电影 */
    public static final int TYPE_MOVIE = 22;

    @SerializedName("format_id")
    public String id;
    @SerializedName("obj_img")
    public String image;
    @SerializedName("obj_title")
    public String title;
    /**
     * Uses the codes 4, 14 and 22 from this class. CategoryArt uses 1, 2 and 3 for comic, drama
     * and movie, so the two sets of constants must not be mixed.
     */
    @SerializedName("obj_type")
    public int artType;
    @SerializedName("obj_type_name")
    public String artTypeName;
    @SerializedName("obj_id")
    public String artId;
    @SerializedName("user_info")
    public User author;
    @SerializedName("day")
    public String timeStr;
}
