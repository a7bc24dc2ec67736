package com.evneren.gugu.data.model.home.recommend;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.lib.base.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 推荐的单行子项
 */
public class FeaturedItem {
    /**
     * SOURCE retention with no value list, so the annotation marks intent only and does not
     * restrict the int.
     */
    @Retention(RetentionPolicy.SOURCE) public @interface FeaturedType {}


    /** 普通漫画 */
    public static final int TYPE_SINGLE_COMIC = 0;

    /** 连载 */
    public static final int TYPE_SERIAL_COMIC = 6;

    /** 在小Club 布局 */
    public static final int TYPE_CLUB_LAYOUT = 9;

    /** 专辑 */
    public static final int TYPE_SPECIAL_TOPIC = 10;

    /** 改编漫画 */
    public static final int TYPE_ADAPT_COMIC = 11;

    /** 新番 */
    public static final int TYPE_COMIC_DRAMA = 12;

    /** 部落频道专辑 + 更新数 */
    public static final int TYPE_CHANNEL = 13;


    /** 原创短剧 */
    public static final int TYPE_RECOMMEND_DRAMA_SERIAL = 14;

    /** 网页专辑 */
    public static final int TYPE_SPECIAL_TOPIC_WEB = 15;

    /** @deprecated 部落频道专辑(官方频道) + 更新数 */
    @Deprecated
    public static final int TYPE_CHANNEL_OFFICIAL = 16;

    /** 原创动画 */
    public static final int TYPE_MOVIE = 17;

    /** 偶像制作专辑 */
    public static final int TYPE_STAR_PLAN = 18;

    /** 网页赛事 */
    public static final int TYPE_WEB_MATCH = 19;

    /** 类型 @see {@link #TYPE_SINGLE_COMIC},{@link #TYPE_CHANNEL} */
    @SerializedName("category") public @FeaturedType int type;

    /**
     * 单行标题
     */
    @SerializedName("name")
    public String title;

    /**
     * 标题背景
     */
    @SerializedName("title_image")
    public String thumb;

    /**
     * 标志
     */
    @SerializedName("tag")
    public int tag;


    /**
     * 单行数据源
     */
    @SerializedName("content_list")
    public List<Content> itemList;


    @SerializedName("target_url")
    public String targetUrl;

    @SerializedName("target_id")
    public int targetId;


    /**
     * This is left null when display is absent, so check for null before calling isLegal.
     */
    @SerializedName("display")
    public Spec displaySpec;

    /////////////////////// 专辑独有的字段 //////////////////////////////////////
    @SerializedName("update")
    public ChannelInfo channelInfo;


    /** 内容模型 */
    public static class Content {
        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigateType {}

        /**
         * NAV codes reuse the outer TYPE numbers; for example, 17 is both TYPE_MOVIE and
         * NAV_MOVIE_SERIAL. 13 and 16 have no NAV counterpart.
         */
        public static final int NAV_COMIC = 0;
        public static final int NAV_COMIC_SERIAL = 6;
        public static final int NAV_LAYOUT = 9;
        public static final int NAV_TOPIC = 10;
        public static final int NAV_COMIC_ADOPT = 11;
        public static final int NAV_DRAMA = 12;
        public static final int NAV_DRAMA_SERIAL = 14;
        public static final int NAV_TOPIC_WEB = 15;

        public static final int NAV_MOVIE_SERIAL = 17;
        public static final int NAV_STAR_PLAN =  18;
        public static final int NAV_WEB_MATCH =  19;

        @SerializedName("obj_type")
        public @NavigateType
        int navType;

        public static class Owner {
            @SerializedName("owner_id")
            public int id;

            @SerializedName("owner_name")
            public String name;

            @SerializedName("owner_img")
            public String avatar;
        }

        @SerializedName("obj_name")
        public String title;

        @SerializedName("obj_id")
        public int id;

        @SerializedName("obj_img")
        public String image;

        @SerializedName("obj_owner")
        public Owner owner;

        @SerializedName("obj_desc")
        public String desc;

        @SerializedName("obj_tag")
        public List<String> tags;

        @SerializedName("obj_url")
        public String linkWebUrl;


        /** 在没有目标描述的情况下 使用 desc | tags[] 作为 item的描述 */
        public String getResolvedDesc() {
            // A non-empty desc wins. Otherwise each tag is followed by two spaces, so ["a","b"]
            // gives "a  b  " with a trailing gap. A null element appends "null". With no desc and
            // no tags, the result is "", never null.
            if (!TextUtils.isEmpty(desc)) {
                return desc;
            }
            if (!CollectionUtils.isEmpty(tags)) {
                StringBuilder b = new StringBuilder();
                for (String t : tags) {
                    b.append(t).append("  ");
                }
                return b.toString();
            }

            return "";
        }
    }

    /**
     * 专辑独有的数据
     */
    public static class ChannelInfo {
        /**
         * Both values come from the update object, and updateNum is a string, not a number.
         */
        @SerializedName("recommend_new")
        public int isNew;

        @SerializedName("content_num")
        public String updateNum;
    }

    public static class Spec {
        /**
         * hasBorder is an int flag from border.
         */
        @SerializedName("border")
        public int hasBorder;

        public int column;
        public int row;

        /**
         * Only zero fails, so a negative column or row still counts as legal. For example, column
         * 2 and row 0 gives false.
         */
        public boolean isLegal() {
            return column != 0 && row != 0;
        }
    }
}
