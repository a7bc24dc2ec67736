/*
 * Holds one live room's detail response as Gson maps it: flags about the current user, the host,
 * the Studio with streams and counters, visitor and rank lists, red packet settings, canned
 * messages and dress data. Nested JSON objects are read into the nested types by their
 * SerializedName keys. Yes/no values arrive as ints, several documented as 1 for yes and 0 for no,
 * so callers compare numbers rather than booleans.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.fans.FansInfo;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class LiveRoomDetailEnvelop {
    @SerializedName("token")
    public String shareToken;
    /**
     * 当前用户是否为主播
     */
    @SerializedName("is_anchor")
    public int isHostInt;
    /**
     * 当前用户是否为管理员
     */
    @SerializedName("is_admin")
    public int isManager;
    @SerializedName("fan_group")
    public FansInfo fanInfo;
    /**
     * 当前用户在线状态
     */
    @SerializedName("is_online")
    public int isOnlineInt;
    /**
     * 当前用户为用户关注状态,0为未关注,1为关注
     */
    @SerializedName("is_follow")
    public int isFollowInt;
    @SerializedName("is_toped")
    public int isWinnerOfLastWeek;
    /**
     * 当前用户是否已参与守护模型 1已参与 0未参与
     */
    @SerializedName("is_joined")
    public int isJoined;
    @SerializedName("anchor")
    public User hostInfo;
    @SerializedName("studio")
    public Studio studio;
    /**
     * 是否有关联主播模型
     */
    @SerializedName("has_character")
    public int hasCharacter;

    @SerializedName("spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;

    /**
     * Gson fills this from the "visitor" array, and a missing key leaves it null, so check it
     * before iterating.
     */
    @SerializedName("visitor")
    public List<UserEnvelop> rangeUserList;

    @SerializedName("red_packet_activity_config")
    public RedPacket redPacket;

    @SerializedName("message")
    public List<String> defaultReplay;

    @SerializedName("dress_info")
    public LiveDressInfo dressInfo;

    @SerializedName("rank_flips")
    public List<LiveRankInfo> rankInfoList;

    @SerializedName("gift_title_image")
    public String giftActivityImage;

    /**
     * 背景音乐显示状态：1为显示，0为不显示
     */
    @SerializedName("music_display")
    public int showMusic;

    /**
     * Groups the play URLs for three protocols, the push URL, room texts, counters and two ResInfo
     * resources.
     */
    public static class Studio {
        /**
         * 直播间头像url
         */
        @SerializedName("studio_cover")
        public String coverUrl;
        /**
         * rtmp拉流链接
         */
        @SerializedName("rtmp_play_url")
        public String rtmpPlayUrl;
        @SerializedName("hls_play_url")
        public String hlsPlayUrl;
        @SerializedName("hdl_play_url")
        public String hdlPlayUrl;
        /**
         * 系统公告
         */
        @SerializedName("bulletin")
        public String sysAnnouncement;
        /**
         * 直播间公告
         */
        @SerializedName("studio_placard")
        public String liveAnnouncement;
        /**
         * 直播间热度
         */
        @SerializedName("studio_heat")
        public long popularity;
        /**
         * 当前线上观众数
         */
        @SerializedName("views_total")
        public long onLineAudiences;
        /**
         * 标签
         */
        @SerializedName("studio_label")
        public List<String> tags;

        @SerializedName("rtmp_push_url")
        public String rtmpPushUrl;

        @SerializedName("studio_title")
        public String title;

        @SerializedName("studio_time")
        public long hasLivedDuration;

        /**
         * Has no SerializedName, so under default Gson naming it is read from a key spelled like
         * the field, and it stays 0 when that key is absent.
         */
        public long imRoomId;

        @SerializedName("background_info")
        public ResInfo backgroundInfo;

        @SerializedName("efficacy_info")
        public ResInfo effectBackgroundInfo;

        /**
         * Held as a plain string, so the JSON value must be a string, and any JSON text inside it
         * has to be parsed separately.
         */
        @SerializedName("new_json_data")
        public String partJson;
    }

    /**
     * One visitor entry: id, avatar, identity level with its label, and an int rank.
     */
    public static class UserEnvelop {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("identity_level")
        public int identityLevel;
        @SerializedName("identity_desc")
        public String identityDesc;
        @SerializedName("rank")
        public int rank;
    }

    /**
     * Red packet settings. isAllowAllUser is an int flag, and hotMax and currentHot come from
     * separate heat keys, so callers do any comparison between them.
     */
    public class RedPacket {
        @SerializedName("is_allow_all_user")
        public int isAllowAllUser;
        @SerializedName("standard_hot_heat")
        public int hotMax;
        @SerializedName("temp_hot_heat")
        public int currentHot;
        @SerializedName("max_time")
        public int maxTime;
        @SerializedName("desc_img")
        public String img;
    }

    /**
     * Id and path of one material, used for both the background and the effect entries of Studio.
     */
    public static class ResInfo {
        @SerializedName("material_id")
        public String id;
        @SerializedName("material_path")
        public String url;
    }
}
