/*
 * Aggregates the matching page's data: a couple-matching section, a voice-call section, banners,
 * the user's profile, and int flags for the master switch and persona state. Each nested class
 * maps its own JSON object. Both nested classes put their own "switch_status" into isShow, while
 * the top-level "switch_status" goes into isOpen.
 */
package com.evneren.gugu.data.model.square.expansion;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.transfer.UserProfile;

import java.util.List;

public class MatchInfo {
    @SerializedName("couple")
    public CoupleInfo cpInfo;
    @SerializedName("radio")
    public CallInfo callInfo;

    @SerializedName("banner")
    public List<ExpansionBannerInfo> bannerList;

    @SerializedName("user_info")
    public UserProfile user;
    @SerializedName("switch_status")
    public int isOpen;//总开关
    @SerializedName("has_character")
    public int hasCharacter;//是否有人设
    @SerializedName("is_set")
    public int hasSet;//是否设置人设


    public static class CoupleInfo {
        @SerializedName("is_vip")
        public int isVip;
        /**
         * The JSON key "count" lands in surplusCount, so searching for the key by field name will
         * not find it.
         */
        @SerializedName("count")
        public int surplusCount;
        @SerializedName("title")
        public String title;
        @SerializedName("toast_msg")
        public String toast;
        @SerializedName("switch_status")
        public int isShow;
    }


    public static class CallInfo {
        @SerializedName("switch_status")
        public int isShow;
        @SerializedName("open_status")
        public int isOpen;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("toast_msg")
        public String toast;

        /**
         * The current, start and end times stay as Strings exactly as sent, so any check of the
         * call window has to parse them first.
         */
        @SerializedName("current_time")
        public String curTime;

        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
    }
}
