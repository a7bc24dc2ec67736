/*
 * Holds one notification as Gson parses it from JSON: its text, its sender, a creation time kept
 * as a string, a type and a sub-type, a read status, and ids and extras for linked content. The
 * NOTICE_SP_* constants are the known values of subType, and the STATUS_* constants are the values
 * of status. Callers compare those fields against the constants. The fields are public and have no
 * initializers, so any key missing from the JSON leaves null for objects, 0 for numbers and false
 * for the boolean.
 */
package com.evneren.gugu.data.model.notification;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.forbid.ForbidInfo;

/**
 * 通知
 */
public class Notification {


    /**
     * subType also reads as this value when the JSON has no sp_type key, because Gson leaves an
     * absent int field at 0.
     */
    public static final int NOTICE_SP_TYPE_DEFAULT = 0; //默认

    public static final int NOTICE_SP_TYPE_NEWS = 1; //公告
    public static final int NOTICE_SP_TYPE_SHOP = 2; //商店
    public static final int NOTICE_SP_TYPE_TOPIC = 3; //话题
    public static final int NOTICE_SP_TYPE_CLOUD_SHOP = 4; //云店-列表
    public static final int NOTICE_SP_TYPE_CLOUD_SHOP_DIY = 5; //云店-DIY
    public static final int NOTICE_SP_TYPE_MEDAL = 6; //徽章
    public static final int NOTICE_SP_TYPE_VIP_CENTER = 7; //VIP
    /**
     * Code 57 is listed out of numeric order. The codes are not contiguous: 32 to 43 and 56 have
     * no constant in this class, so a switch over subType falls to its default branch for them.
     */
    public static final int NOTICE_SP_NEW_USER_TEMPLATE = 57;//新手模版
    public static final int NOTICE_SP_TYPE_REWARD_STATUS_ING = 8; //悬赏-进行中
    public static final int NOTICE_SP_TYPE_REWARD_STATUS_OVER_NO_REPLY = 9; //悬赏-结束无人回复
    public static final int NOTICE_SP_TYPE_REWARD_STATUS_OVER_AUTO = 10; //悬赏-悬赏超时
    public static final int NOTICE_SP_TYPE_WEIBO_HORN_REFUND = 11; // 发布微博使用喇叭扣除，审核不通过退回
    /**
     * Codes 12 and 13 carry the same label, as do 14, 15 and 16 below. Each is a separate value,
     * so a check for that kind of notice has to match every one of them.
     */
    public static final int NOTICE_SP_TYPE_TRIBE_12 = 12; // 部落通知
    public static final int NOTICE_SP_TYPE_TRIBE_13 = 13; // 部落通知
    public static final int NOTICE_SP_TYPE_PRESTIGE_PROGRESS_14 = 14; /*声望进度*/
    public static final int NOTICE_SP_TYPE_PRESTIGE_PROGRESS_15 = 15; /*声望进度*/
    public static final int NOTICE_SP_TYPE_PRESTIGE_PROGRESS_16 = 16; /*声望进度*/
    /*跳到作品详情*/
    public static final int NOTICE_SP_TYPE_SERIALIZE_DETAILS = 17;
    public static final int NOTICE_SP_TYPE_VIP_OVERDUE = 18; /*vip 过期*/
    public static final int NOTICE_SP_TYPE_VIP_HOME = 19; /*VIP 首页*/
    public static final int NOTICE_SP_TYPE_USER_SHUTUP = 20;//用户禁言
    public static final int NOTICE_SP_TYPE_USER_BLOCKED = 21;//用户封号
    public static final int NOTICE_SP_TYPE_USER_APPEAL_SUCCEED = 22;//申诉成功
    public static final int NOTICE_SP_TYPE_USER_APPEAL_FAIL = 23;//申诉不成功

    public static final int NOTICE_SP_TYPE_COMIC_X_BLOCKED = 24;//X 分创作平台创作的作品分组被封（X 根据分组类型来填写，例如 2 -创作者平台作品）
    public static final int NOTICE_SP_TYPE_COMIC_BLOCKED = 25;//分创作平台创作的作品分组被封（无 X）
    public static final int NOTICE_SP_TYPE_PLAYS_X_BLOCKED = 26;// X 分创作板块的剧集被封（X 根据分组类型来填写，例如 2 - 剧本（已转码））
    public static final int NOTICE_SP_TYPE_PLAYS_BLOCKED = 27;//分创作板块的用户作品剧集（分集）被封
    public static final int NOTICE_SP_TYPE_CONTENT_BE_DELETED = 28;//内容被删除（含剧本在内的创作平台内容被删除）
    public static final int NOTICE_SP_TYPE_STORY_X_BE_BLOCKED = 29;//（X 根据创作板块类型来，例如 1 - 剧本（未转码））（故事模式作品下被删除）
    public static final int NOTICE_SP_TYPE_MOOD_BE_DELETED = 30;//社交模式中的用户微博/动态被删除
    public static final int NOTICE_SP_TYPE_DREAM_ISLAND_BE_BLOCKED = 31;//互动模式的新梦岛发布的互动梦岛被封（重审不通过故而被删除）

    public static final int NOTICE_SP_TYPE_WITHDRAW_ERROR = 44; /*提现申请处理失败*/
    public static final int NOTICE_SP_TYPE_MOVIE_SERIALS = 45; /*小广播剧连载通知*/
    public static final int NOTICE_SP_TYPE_MOVIE_SINGLE = 46; /*电影完结通知*/
    public static final int NOTICE_SP_TYPE_YYS_COMPETITION = 47; /*永夜杀竞赛入围*/
    public static final int NOTICE_SP_TYPE_POST = 48; /*帖子回复通知*/

    public static final int NOTICE_SP_TYPE_LIVE_AUDITING_SUBMIT = 49; //开播审核-提交
    public static final int NOTICE_SP_TYPE_LIVE_AUDITING_FAIL = 50; //开播审核-失败
    public static final int NOTICE_SP_TYPE_LIVE_ROOM = 51; //直播间
    public static final int NOTICE_SP_TYPE_H5 = 52; //H5活动
    public static final int NOTICE_SP_TYPE_MATERIAL_SHOP = 53; //素材商店
    /**
     * Has the same label as NOTICE_SP_CLOTHING_SHOP (60) but is a different code.
     */
    public static final int NOTICE_SP_TYPE_CLOTHING = 54; //服装店
    public static final int NOTICE_SP_SPECIAL = 55;

    public static final int NOTICE_SP_COMIC_TEMPLATE = 58; //漫画模版

    public static final int NOTICE_SP_PENCIL = 59;//画笔画具
    public static final int NOTICE_SP_CLOTHING_SHOP= 60;//服装店
    public static final int NOTICE_SP_LIVE_HOME = 61;//直播首页
    public static final int NOTICE_SP_WORK_RANK = 62; //作品排行
    public static final int NOTICE_SP_VIP_HOME = 63; /*VIP 中心*/
    public static final int NOTICE_SP_CHARACTER_ZONE = 64; //角色领域
    public static final int NOTICE_SP_CLUB_RANK = 65; //部落排行
    public static final int NOTICE_SP_CLUB_HOME = 66; //部落

    public static final int NOTICE_SP_HOME = 67; //首页
    public static final int NOTICE_SP_CREATE_CHARACTER = 68; /*造型领域创建角色*/
    public static final int NOTICE_SP_OTHER_CHARACTER_ZONE = 69; /*造型领域查看他人角色详情*/
    public static final int NOTICE_SP_MY_CLUB = 70;/*我的部落*/
    public static final int NOTICE_SP_USER_CLUB = 71;/*个人部落信息*/
    public static final int NOTICE_SP_DISCUSS_DETAIL = 72;/*漫画/剧本讨论详情*/


    /**
     * These are the values of status. An absent status key leaves 0, which reads as STATUS_READ.
     */
    public static final int STATUS_READ = 0;//已读
    public static final int STATUS_UNREAD = 1;//未读

    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it into a time.
     */
    @SerializedName("created")
    public String createdTime;
    /**
     * This is the top-level category, separate from subType. No constants for its values are
     * declared in this class.
     */
    @SerializedName("type")
    public int type;//通知类型
    @SerializedName("sp_type")
    public int subType;//消息子类型

    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public String data;//消息的附加数据
    @SerializedName("sender_id")
    public String senderId;

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("relation_id")
    public String relationId; //关联跳转id
    /**
     * The Java name differs from the JSON key. Gson binds by the annotation, so renaming the field
     * is harmless, but changing the string is not.
     */
    @SerializedName("relation_img")
    public String imgUrl; //关联图片
    @SerializedName("weibo_id")
    public String weiboId;

    @SerializedName("task_id")
    public String taskId;//悬赏任务ID
    @SerializedName("reply_to")
    public String replyToId;//任务回复ID
    /**
     * Left at 0 when the key is absent, so a missing appeal state cannot be told apart from a sent
     * 0.
     */
    @SerializedName("appeal_status")
    public int appealStatus;//申诉状态
    @SerializedName("comic_id")
    public String comicId;
    @SerializedName("drama_id")
    public String dramaId;//小广播剧
    @SerializedName("drama_group_id")
    public String dramaSerialId;//小广播剧连载
    @SerializedName("report_info")
    public ForbidInfo reportInfo; //举报信息，不存在则无值
    /**
     * The annotation string must stay exactly as the JSON spells it. Otherwise the value does not
     * bind and reportResult stays 0.
     */
    @SerializedName("is_report_resule")
    public int reportResult; //举报结果
    @SerializedName("news_id")
    public String newsId;
    @SerializedName("identity_level")
    public int identityLevel;//身份等级
    @SerializedName("identity_desc")
    public String identityDesc;//身份描述
    @SerializedName("front_cover")
    public String frontCover;//封面图片
    @SerializedName("need_grade")
    public int needGrade;//需要的等级
    @SerializedName("reward_question_id")
    public String rewardQuestionId;//悬赏问题id
    @SerializedName("work_id")
    public String workId;//作品id

    public boolean isShow;

}
