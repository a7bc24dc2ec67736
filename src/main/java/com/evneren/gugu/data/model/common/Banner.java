/*
 * Data model for one banner, filled from JSON by Gson, which maps each @SerializedName key onto
 * the field below it. The JSON key type lands in linkType, and the LINK_TYPE_ constants, numbered
 * 1 to 12, name the kinds of target. The nested Match carries the match_info object.
 */
package com.evneren.gugu.data.model.common;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Banner {

    @SerializedName("banner_id")
    public String id;
    public String title;
    @SerializedName("title_image")
    public String image;
    public int status;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("subject_id")
    public String subjectId;
    @SerializedName("target_id")
    public String targetId;
    @SerializedName("link_url")
    public String webUrl;
    @SerializedName("type")
    public int linkType;
    @SerializedName("match_info")
    public Match matchInfo;

    public static final int LINK_TYPE_NEWS = 1;
    public static final int LINK_TYPE_LINK = 2;
    public static final int LINK_TYPE_COMIC = 3;
    public static final int LINK_TYPE_DRAMA = 4;
    public static final int LINK_TYPE_REWARD = 5;

    public static final int LINK_TYPE_MATCH = 6;
    public static final int LINK_TYPE_EVENT = 7;
    public static final int LINK_TYPE_NEW_MOVIE_SERIAL = 8;
    public static final int LINK_TYPE_NEW_MOVIE_SINGLE = 9;
    public static final int LINK_TYPE_SHOPPING = 10;
    public static final int LINK_TYPE_CUSTOM_SHOP = 11;
    public static final int LINK_TYPE_WEB_MATCH = 12;

    /**
     * SOURCE retention means this annotation is dropped at compile time, so it never reaches the
     * class file or runtime reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkType{}

    /**
     * Static, so Gson can create it without an enclosing Banner instance.
     */
    public static class Match {
        @SerializedName("time_diff")
        public int deltaTime;
        @SerializedName("group_num")
        public int memberCount;
        public int status;
    }
}
