/*
 * Gson-bound subscribed channel with its title, cover, last update text and a list of content
 * items.
 */
package com.evneren.gugu.data.model.subscribe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeChannel {
    @SerializedName("channel_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("title_image")
    public String coverUrl; // 封面

    @SerializedName("last_update")
    public String updateTimeStr; // 最新内容的时间

    @SerializedName("content_list")
    public List<Content> contentList;


    public static class Content {

        /**
         * These are two separate codings of comic, drama and movie: the content types run 1 to 3,
         * while the jump types reuse the art type codes 3, 13 and 21 from SubscribeArt.
         */
        public static final int CONTENT_TYPE_COMIC = 1;     // 漫画
        public static final int CONTENT_TYPE_DRAMA = 2;    // 剧集
        public static final int CONTENT_TYPE_MOVIE = 3;    // 电影

        public static final int JUMP_TYPE_COMIC = 3;
        public static final int JUMP_TYPE_DRAMA = 13;
        public static final int JUMP_TYPE_MOVIE = 21;


        @SerializedName("obj_id")
        public String id;

        @SerializedName("obj_img")
        public String cover; // 封面

        @SerializedName("obj_type")
        public int type;

        @SerializedName("obj_name")
        public String title;

        @SerializedName("obj_desc")
        public String desc; // 描述

        @SerializedName("obj_jump_type")
        public int jumpType;

        /**
         * Subscription flag kept as the server's raw int.
         */
        @SerializedName("has_follow")
        public int hasSubscribedInt;    // 是否已经订阅
    }

}
