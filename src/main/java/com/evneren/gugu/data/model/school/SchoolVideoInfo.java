/*
 * Pairs a training video's details with its uploader's UserInfo, which Gson parses from video_info
 * and user_info. VideoInfo carries the playback data, including the HLS key, the try-viewing mode
 * in tryType and a list of BuyInfo purchase options. Both nested classes are static, so they
 * serialize without an enclosing SchoolVideoInfo.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

import java.io.Serializable;
import java.util.List;

public class SchoolVideoInfo implements Serializable {

    /**试看类型：试看全片*/
    public static final int TRY_TYPE_ALL = 1;
    /**试看类型：试看一部分，需要购买更多权限才能看完*/
    public static final int TRY_TYPE_PART = 2;
    /**试看类型：不能试看*/
    public static final int TRY_TYPE_NONE = 3;

    private static final long serialVersionUID = -45458385414754396L;

    @SerializedName("video_info")
    public VideoInfo videoInfo;

    @SerializedName("user_info")
    public UserInfo userInfo;

    public static class VideoInfo implements Serializable {

        private static final long serialVersionUID = -1174080998407496276L;

        @SerializedName("training_id")
        public String id;

        @SerializedName("module_id")
        public String moduleId;

        @SerializedName("course_id")
        public String courseId;

        @SerializedName("title")
        public String title;

        @SerializedName("title_image")
        public String titleImage;

        @SerializedName("video_desc")
        public String videoDesc;

        /**
         * Takes TRY_TYPE_ALL, TRY_TYPE_PART or TRY_TYPE_NONE (1 to 3). A missing key leaves 0,
         * which matches none of them.
         */
        @SerializedName("try_type")
        public int tryType;

        @SerializedName("try_time")
        public int tryTime;

        @SerializedName("buy_flag")
        public int hasBuy;

        @SerializedName("next_training_id")
        public String nextId;

        @SerializedName("video_url")
        public String videoUrl;

        @SerializedName("video_hls_key")
        public String key;

        @SerializedName("has_like")
        public int hasLike;

        @SerializedName("like_num")
        public int likeNum;

        @SerializedName("buy_info_list")
        public List<BuyInfo> buyInfoList;

        @SerializedName("free_flag")
        public int freeFlag;

        @SerializedName("token")
        public String token;
    }

    public static class BuyInfo implements Serializable {

        private static final long serialVersionUID = 7929425570193699794L;

        @SerializedName("buy_type")
        public int buyType;

        @SerializedName("chapter_num")
        public int chapterNum;

        @SerializedName("train_num")
        public int trainNum;

        @SerializedName("price_type")
        public int priceType;

        /**
         * price is a String while priceType is an int code.
         */
        @SerializedName("price")
        public String price;

        @SerializedName("buy_id")
        public String buyId;

        /**
         * A BuyInfo built by its implicit constructor starts with this label, and a name value
         * parsed from the payload replaces it.
         */
        @SerializedName("name")
        public String name = "购买第一章";

    }
}
