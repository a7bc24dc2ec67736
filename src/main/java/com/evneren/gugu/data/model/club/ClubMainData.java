/*
 * Maps a club's main-page JSON onto public fields through Gson annotations. Nested static classes
 * hold the activity rank, the join and entry status, members, the current user's position and
 * permissions, plans and live members. It is a plain data holder with no methods and no
 * parcelling, and any list or object stays null when its key is absent.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.square.SquarePostInfo;

import java.util.List;

public class ClubMainData {

    /**
     * This unread count is a String, while messageNum below is an int, so the two cannot be
     * combined without parsing.
     */
    @SerializedName("work_comment_num_new") public String planCommentNumUnread;//作品企划未读评论数量
    /**
     * selfPosition carries the viewing member's position name together with its ClubAuthority
     * flags.
     */
    @SerializedName("member") public ClubMemberPosition selfPosition;//俱乐部成员信息
    @SerializedName("is_full") public int isFullMember;//俱乐部人是否满了
    @SerializedName("has_follow") public int hasFollow;//是否已关注
    @SerializedName("is_sign") public int hasSign;//当前用户是否今日已签到
    @SerializedName("theme_first_title") public String firstTopic; // 主题1
    @SerializedName("theme_second_title") public String secondTopic;//主题2
    @SerializedName("logo_url") public String logoUrl;//俱乐部头像
    @SerializedName("club_id") public String clubId;
    @SerializedName("im_id") public String imId;
    @SerializedName("group_id") public String imGroupId;
    @SerializedName("img_small") public String bgSmall;
    @SerializedName("img_big") public String bgBig;
    @SerializedName("style_name") public String bgName;
    @SerializedName("name") public String clubName;
    @SerializedName("level") public int level;
    @SerializedName("descp") public String clubDesc;//俱乐部简介
    /**
     * JoinStatus reads join_permiss_status_id, while Status reads status_id. Both expose an int
     * named status, so check which type is in hand.
     */
    @SerializedName("join_status") public JoinStatus joinStatus;
    @SerializedName("member_num") public int memberNum;//当前俱乐部成员数
    /**
     * Active keeps the rank as a String, but the rank number and the value as ints.
     */
    @SerializedName("active") public Active active;
    @SerializedName("is_member") public int isMember;//是否为俱乐部成员
    @SerializedName("allow_member_num") public int memberMaxNum;//俱乐部最大人数
    @SerializedName("im_num") public int chatMemberCount;
    @SerializedName("message_num") public int messageNum;//消息数量
    @SerializedName("status") public Status status;//俱乐部加入规则
    @SerializedName("is_hide_task") public int isHideTask;//是否隐藏交稿任务
    @SerializedName("allow_apply") public int allowApply;//允许申请加入
    @SerializedName("no_audit") public int noAudit;//免审核
    @SerializedName("member_position") public String memberPosition;//成员职位

    @SerializedName("club_member_list") public List<ClubMember> memberList;//俱乐部成员

    /**
     * newWorks and honourWorks share the ClubWork element type; only the JSON key tells them
     * apart.
     */
    @SerializedName("new_work_list") public List<ClubWork> newWorks;//最新作品 list
    @SerializedName("honor_list") public List<ClubWork> honourWorks;//荣誉作品 list
    @SerializedName("planning_list") public List<ClubPlan> plan;//作品企划 list
    @SerializedName("live") public List<LiveMember> live;//直播成员列表

    @SerializedName("post_list") public List<SquarePostInfo> postList;//最新动态
    @SerializedName("star_list") public List<ClubStarInfo> starList;//明星活动列表

    public static class Active {
        @SerializedName("active_rank") public String rank;
        @SerializedName("active_value") public int value;
        @SerializedName("active_rank_num") public int rankNum;
    }

    public static class JoinStatus {
        @SerializedName("join_permiss_status_id") public int status;
        @SerializedName("name") public String statusName;
    }

    public static class Status {
        @SerializedName("status_id") public int status;
        @SerializedName("name") public String name;
    }

    /**
     * isInviteItem has no SerializedName, so Gson fills it only from a key spelled isInviteItem;
     * otherwise it stays false.
     */
    public static class ClubMember {
        @SerializedName("user_id") public String userId;
        @SerializedName("nickname") public String nickname;
        @SerializedName("position") public String position;
        @SerializedName("thumb") public String avatar;
        //仅在前端自己添加
        public boolean isInviteItem;
    }

    /**
     * is_show_setting arrives as an int and is 0 when the key is missing; power nests a full
     * ClubAuthority.
     */
    public static class ClubMemberPosition {
        @SerializedName("is_show_setting") public int isShowSetting;
        @SerializedName("position") public String name;
        @SerializedName("power") public ClubAuthority authority;
    }

    /**
     * id comes from work_id; status and workStatus are separate ints read from different keys.
     */
    public static class ClubPlan {
        @SerializedName("work_id") public String id;
        @SerializedName("title_image") public String imgUrl;
        @SerializedName("comment_num") public int commentNum;
        @SerializedName("comment_num_new") public String newCommentNum;//新评论数量
        @SerializedName("status") public int status;
        @SerializedName("name") public String name;
        @SerializedName("work_status") public int workStatus;//作品状态
    }

    /**
     * Holds three strings for one live entry: avatar, live id and nickname.
     */
    public static class LiveMember {
        @SerializedName("avatar") public String avatar;
        @SerializedName("live_id") public String liveId;
        @SerializedName("nickname") public String nickname;
    }

}
