/*
 * Holds one clickable entry of a user's module list as decoded by Gson, along with the integer
 * codes that tell entries and their states apart. Annotated fields take the key named in
 * @SerializedName. isShow has no annotation, so Gson binds it to a key spelled exactly "isShow".
 * The static constants are left out of decoding because Gson skips static fields by default.
 * Nothing here checks that a decoded objId matches one of the ID_TYPE_ codes.
 */
package com.evneren.gugu.data.model.user.module;

import com.google.gson.annotations.SerializedName;

/**
 * 新手福利点击项对象
 */
public class NewUserClickVal {

    /**
     * 模块类型-点击项ID/TAG-
     * 漫画
     */
    public static final int ID_TYPE_COMIC = 1;
    /**
     * 漫画游玩
     */
    public static final int ID_TYPE_COMIC_PLAY = 2;
    /**
     * 部落页面
     */
    public static final int ID_TYPE_CHANNEL = 3;
    /**
     * 部落免费兑换
     */
    public static final int ID_TYPE_TRIBE = 4;
    /**
     * 奖励中心页面
     */
    public static final int ID_TYPE_REWARD = 5;
    /**
     * 历史记录
     */
    public static final int ID_TYPE_HISTORY = 6;
    /**
     * 游戏中心
     */
    public static final int ID_TYPE_GAME_CENTER = 7;
    /**
     * 三组任务
     */
    public static final int ID_TYPE_TRIO_TASK = 8;
    /**
     * 赚金币
     */
    public static final int ID_TYPE_EARN_GOLD = 9;
    /**
     * 我的作品
     */
    public static final int ID_TYPE_WORKS = 10;
    /**
     * 运营活动
     */
    public static final int ID_TYPE_CHANNEL_REVIEW = 12;
    /**
     * 部落评论列表
     */
    public static final int ID_TYPE_CHANNEL_REVIEW_PAGE = 13;
    /**
     * 部落作品编辑页空页面
     */
    public static final int ID_TYPE_CHANNEL_EDITOR_EMPTY_PAGE = 14;
    /**
     * 2018-1新年活动状态
     */
    public static final int ID_TYPE_NEW_YEAR_ACTIVITY_STATE_2018_1 = 16;
    /**
     * Second code of the activity-state group that begins at 16; the three codes are consecutive.
     */
    public static final int ID_TYPE_NEW_YEAR_ACTIVITY_STATE_2018_2 = 17;
    /**
     * Third and last code of that group; the next code, 19, starts an unrelated entry.
     */
    public static final int ID_TYPE_NEW_YEAR_ACTIVITY_STATE_2018_3 = 18;
    /**
     * 话题页
     * 新增【参与话题】按钮
     */
    public static final int ID_TYPE_SUMMER_ACTIVITY = 19;
    /**
     * 私服
     */
    public static final int ID_TYPE_CUSTOM_SHOP = 20;
    /**
     * 直播
     */
    public static final int ID_TYPE_LIVE_ENTRANCE = 22;
    /**
     * 限时活动
     */
    public static final int ID_TYPE_WINTER_PROMOTION = 23;
    /**
     * 权益
     */
    public static final int ID_TYPE_RIGHTS = 25;
    /**
     * 兑换码
     */
    public static final int ID_TYPE_CODE = 26;
    /**
     * 我的动态
     */
    public static final int ID_TYPE_MY_TREND = 27;
    /**
     * 反馈入口
     */
    public static final int ID_TYPE_FEEDBACK = 28;
    /**
     * 优惠券列表
     */
    public static final int ID_TYPE_COUPON = 29;
    /**
     * Codes are not contiguous across the class (there is no 11, 15, 21, 24 or 32 to 34), so never
     * derive one code by adding an offset to another.
     */
    public static final int ID_TYPE_WALLET = 30;
    /**
     * 青少年模式
     */
    public static final int ID_TYPE_YOUNGMODE = 31;
    /**
     * 实名认证弹窗
     */
    public static final int ID_TYPE_REAL_NAME = 35;
    /**
     * Highest code defined here; an objId above 36 or in one of the gaps matches no constant.
     */
    public static final int ID_TYPE_LEMON_AUTH = 36;



    /**
     * 控制整个素材显示-模块显示-Logo
     */
    public boolean isShow;

    /**
     * 点击项ID
     */
    @SerializedName("obj_id")
    public int objId;

    /**
     * 点击项名称
     */
    @SerializedName("obj_name")
    public String objName;

    /**
     * 点击项副标题
     */
    @SerializedName("obj_subhead")
    public String objSubhead;

    /**
     * 点击项展示值
     */
    @SerializedName("obj_count")
    public int objCount;

    /**
     * 跳转地址
     */
    @SerializedName("obj_url")
    public String objUrl;

    /**
     * 状态（目前使用参数）
     * 按钮状态-模块提示
     */
    @SerializedName("obj_status")
    public int objStatus;

    /**
     * 状态显示图片
     */
    @SerializedName("obj_img")
    public String objImg;

    /**
     * 状态新增/自定义：赚金币模块按钮强显示
     * 1无可用金币,按钮静态显示（无动画）
     * 2有可用金币,按钮跳动显示（有动画）
     * 3有可用宝箱,按钮跳动显示（有动画）
     * 4可体验复制页面,按钮静态显示（无动画）
     */
    public static final int STATE_EARN_GOLD_NO_GOLD = 1;
    /**
     * The gold-earning states run from 1 to 4 without gaps, so a range check of 1 to 4 covers
     * every state in this group.
     */
    public static final int STATE_EARN_GOLD_GOLD_FLOAT = 2;
    public static final int STATE_EARN_GOLD_BOX_FLOAT = 3;
    /**
     * Value 4 is static like 1, so animation cannot be decided by a threshold: 2 and 3 animate,
     * while 1 and 4 do not.
     */
    public static final int STATE_EARN_GOLD_BOX_STATIC = 4;
    /**
     * 夏日活动显示状态
     */
    public static final int STATE_SUMMER_ACTIVITY_NO_CHANCE = 1;
    /**
     * Values 1 and 2 are also used by STATE_EARN_GOLD_NO_GOLD and STATE_EARN_GOLD_GOLD_FLOAT, so a
     * bare status number does not show which group it belongs to; the reader has to know which
     * module the item is.
     */
    public static final int STATE_SUMMER_ACTIVITY_HAS_CHANE = 2;

    /**
     * 反馈未读数
     */
    @SerializedName("__feedback_unread_count")
    public int feedbackUnreadCount;
}
