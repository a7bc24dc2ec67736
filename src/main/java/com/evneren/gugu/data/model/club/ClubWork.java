/*
 * Gson model for a club's honoured work. It combines data about the work, the activity group it
 * belongs to, the honour it received and its author. The only logic is isPrizeWork, which reads
 * honourType.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * 漫画社 荣誉作品(model)
 */
public class ClubWork {

    /**
     * The JSON key "work_id" feeds a field named just id.
     */
    @SerializedName("work_id")
    public String id;
    /**
     * 作品类型 : 1单篇 2连载 3电影剧本 4电视剧剧本 6企划
     */
    @SerializedName("work_type")
    public int type;
    /**
     * Two similar-looking keys map to different fields: "work_type" sets type, the work category,
     * while the plain key "type" sets honourType.
     */
    @SerializedName("work_name")
    public String name;
    /**
     * 作品封面
     */
    @SerializedName("cover")
    public String coverUrl;

    /**
     * Kept as a string, so it must be parsed before any numeric comparison.
     */
    @SerializedName("comment_num_new")
    public String commentNumNew;
    /**
     * 所属活动名称
     */
    @SerializedName("group_name")
    public String groupName;
    /**
     * 所属活动id
     */
    @SerializedName("group_id")
    public String groupId;
    /**
     * 活动类型
     */
    @SerializedName("group_type")
    public int groupType;
    /**
     * sp_type has no constants or logic in this class.
     */
    @SerializedName("sp_type")
    public int honourSpType;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String honourTitle;
    /**
     * 荣誉类型，2 或 6 时为获奖作品
     */
    @SerializedName("type")
    public int honourType;
    /**
     * 头像框
     */
    @SerializedName("head_frame")
    public String headFrame;
    /**
     * 作者头像
     */
    @SerializedName("author_avatar")
    public String authorAvatar;
    /**
     * 作者id
     */
    @SerializedName("author_id")
    public String authorId;
    /**
     * 作者name
     */
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("identity_level")
    public int identityLevel;

    @SerializedName("created")
    public String createTime;

    @SerializedName("has_new")
    public int hasNew;

    /**
     * Value 6 is reused: it is the plan work type and also one of the two honour types that
     * isPrizeWork accepts.
     */
    public static final int TYPE_PLAN = 6;

    public static final int TYPE_COMIC_SINGLE = 1;
    public static final int TYPE_COMIC_SERIAL = 2;
    public static final int TYPE_MOVIE_SERIAL = 3;
    public static final int TYPE_DRAMA_SERIAL = 4;

    /**
     * 判断该作品是否为获奖作品
     *
     * @return true：是，false：否
     */
    public boolean isPrizeWork() {
        // Only exactly 2 or 6 gives true. For example, honourType 6 returns true, while 3 or 0
        // returns false.
        return honourType == 2 || honourType == TYPE_PLAN;
    }
}
