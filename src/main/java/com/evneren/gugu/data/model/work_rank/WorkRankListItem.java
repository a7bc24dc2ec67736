/*
 * Gson-mapped entry of a ranking list with cover, author, title, tags and rank position, plus one
 * flag that has no JSON name.
 */
package com.evneren.gugu.data.model.work_rank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkRankListItem implements Serializable {
    /**
     * Named values for the type field below.
     */
    public static final int TYPE_COMIC = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_DRAMA = 3;
    private static final long serialVersionUID = -8114124110188690625L;

    /** id */
    @SerializedName("id")
    public String id;
    /** 封面图 */
    @SerializedName("cover_image")
    public String coverImage;
    /** 作者 */
    @SerializedName("author")
    public String author;
    /** 标题 */
    @SerializedName("title")
    public String title;
    /** 类型 */
    @SerializedName("type")
    public int type;
    /** 标签 */
    @SerializedName("tags")
    public List<String> tags;
    /** 排行 */
    @SerializedName("ranking")
    public int ranking;

    /**
     * Unlike every field above, it carries no SerializedName, and it starts as false.
     */
    public boolean isShow;
}
