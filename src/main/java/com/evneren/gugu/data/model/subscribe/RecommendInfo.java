/*
 * Gson-bound recommendation entry that carries a type code plus a channel block and a list of art
 * items; the type constants name the two kinds, a series or a channel.
 */
package com.evneren.gugu.data.model.subscribe;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;

import java.util.List;

/**
 * 推荐数据
 */
public class RecommendInfo {

    public static final int TYPE_SERIAL = 1;    // 系列类型
    public static final int TYPE_CHANNEL = 2;   // 版块类型

    /**
     * 推荐类型
     */
    @SerializedName("type")
    public int type;

    @SerializedName("channel_info")
    public ChannelInfo channel;         // 板块数据

    @SerializedName("group_list")
    public List<ArtInfo> arts;          // 艺术品数据

    public static class ChannelInfo {

        @SerializedName("channel_id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("title_image")
        public String icon;

        @SerializedName("tag_list")
        public List<Tag> tags;

        /**
         * Count of content items in the channel; 0 when the key is absent.
         */
        @SerializedName("content_num")
        public int artNum;

        /**
         * Subscription flag kept as the raw int from the server rather than as a boolean.
         */
        @SerializedName("has_follow")
        public int isSubscribeInt;  // 是否已经订阅
    }


    public static class ArtInfo {

        /**
         * Art type codes; the same values appear in SubscribeArt and as the jump types in
         * SubscribeChannel.Content.
         */
        public static final int TYPE_COMIC = 3;     // 漫画
        public static final int TYPE_DRAMA = 13;    // 剧集
        public static final int TYPE_MOVIE = 21;    // 电影

        @SerializedName("group_id")
        public String serialId;

        @SerializedName("type")
        public int type;

        @SerializedName("type_name")
        public String typeName;

        @SerializedName("title")
        public String title;

        @SerializedName("title_image")
        public String coverUrl;

        @SerializedName("tag_list")
        public List<Tag> tags;

        @SerializedName("has_follow")
        public int isSubscribeInt;  // 是否已经订阅
    }
}
