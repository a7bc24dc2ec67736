package com.evneren.gugu.data.component.bi;

/**
 * Entries here add a sixth field after the page id. It is a numeric code that is repeated as the
 * constant name's suffix. For example, "1,click,IM,emoji,607,1004005007" has six fields and ends
 * in 1004005007, matching CLICK_IM_EMOJI_1004005007. Code length varies from 4 digits (1005) to 13
 * (1002002001003), so it has no fixed width. The 13-digit codes exceed the int maximum of
 * 2147483647: Integer.parseInt throws NumberFormatException on them, while Long.parseLong accepts
 * them.
 */
public class BI496 {

    /**
     * page_index=615 群聊设置 BEGIN
     */
    public static final String SHOW_CHATTING_SETTING_SHOW_1004003001 = "1,show,chatting_setting,show,615,1004003001";           // 群聊设置页面显示
    public static final String CLICK_CHATTING_SETTING_MUTENOTIFICATION_1004003002 = "1,click,chatting_setting,mutenotification,615,1004003002"; // 群聊设置页面--屏蔽群的消息弹窗
    public static final String CLICK_CHATTING_SETTING_BLACKLIST_1004003003 = "1,click,chatting_setting,blacklist,615,1004003003";        // 群聊设置页面--拉入黑名单
    public static final String CLICK_CHATTING_SETTING_REPORT_1004003004 = "1,click,chatting_setting,report,615,1004003004";          // 群聊设置页面--举报
    public static final String CLICK_CHATTING_SETTING_DELETE_1004003005 = "1,click,chatting_setting,delete,615,1004003005";          // 群聊设置页面--删除并退出
    public static final String CLICK_CHATTING_SETTING_CHAT_1004003006 = "1,click,chatting_setting,chat,615,1004003006";            // 群聊设置页面--群聊按钮
    public static final String CLICK_CHATTING_SETTING_STICKYONTOP_1004003007 = "1,click,chatting_setting,stickyontop,615,1004003007";    // 群聊设置页面--点击置顶后跳转搜索神奇
    /**
     * page_index=615 群聊设置 END
     */


    /**
     * page_index=620 快捷打招呼弹窗 BEGIN
     */
    public static final String CLICK_SAYHELLO_QUICKLYSAYHELLO_1004004002 = "1,click,sayhello,quicklysayhello,620,1004004002"; // 快捷打招呼弹窗--点击“发送”按钮
    public static final String CLICK_SAYHELLO_EMOJIBUTTON_1004004003 = "1,click,sayhello,emojibutton,620,1004004003";      // 快捷打招呼弹窗--点击表情面板按钮
    public static final String CLICK_SAYHELLO_EMOJI_1004004004 = "1,click,sayhello,emoji,620,1004004004";             // 快捷打招呼弹窗--点击表情
    /**
     * This show entry holds 1004004001, the lowest code in its block, though it is listed after
     * 002 to 004. Line order does not follow code order.
     */
    public static final String SHOW_SAYHELLO_QUICKLYSAYHELLO_SHOW_1004004001 = "1,show,sayhello,quicklysayhello_show,620,1004004001";  // 快捷打招呼弹窗--显示该弹窗
    /**
     * page_index=620 快捷打招呼弹窗 END
     */

    /**
     * page_index=607 聊天模块 BEGIN
     */
    public static final String CLICK_IM_FAILEDSIGN_1004005001 = "1,click,IM,failedsign,607,1004005001";
    public static final String CLICK_IM_POP_RESEND_1004005002 = "1,click,IM_pop,resend,607,1004005002";
    /**
     * No entry in this block uses 1004005003. The codes go from 1004005002 straight to 1004005004.
     */
    public static final String CLICK_IM_BOTTOMBOTTON_1004005004 = "1,click,IM,bottombotton,607,1004005004";
    public static final String CLICK_IM_SETTINGBOTTON_1004005005 = "1,click,IM,settingbotton,607,1004005005";
    public static final String CLICK_IM_OTHERSPORTRAIT_1004005006 = "1,click,IM,othersportrait,607,1004005006";
    public static final String CLICK_IM_EMOJI_1004005007 = "1,click,IM,emoji,607,1004005007";// 聊天框中的表情符号
    /**
     * page_index=607 聊天模块 END
     */

    /**
     * page_index=610 顶部消息 BEGIN
     */
    public static final String SHOW_TOP_MESSAGESHOW_1007001 = "1,show,top,messageshow,610,1007001";// 消息展示/上下滚动到底部时 进行数据上报
    /**
     * The codes in this block are 7 digits long, shorter than in the chat blocks above.
     */
    public static final String CLICK_TOP_MESSAGECLICK_1007002 = "1,click,top,messageclick,610,1007002";// 点击消息
    /**
     * page_index=610 顶部消息 END
     */

    /**
     * page_id=205 讨论页 BEGIN
     */
    public static final String SHOW_DISCUSSION_PAGE_SHOW_DISCUSSION_PAGE_1002002001003 = "1,show,discussion_page,show_discussion_page,205,1002002001003";  // 讨论页展示
    /**
     * This entry uses module figure_space and code 1005002. It shares only page 205 with the
     * discussion_page entry above.
     */
    public static final String CLICK_FIGURE_SPACE_CLICK_USER_HOMEPAGE_1005002 = "1,click,figure_space,click_user_homepage,205,1005002"; // 排行星链接点击作者头像

    /**
     * page_cd=205 讨论页 END
     */

    /**
     * page_id=205 社会人物图页 BEGIN
     */
    public static final String SHOW_SOCIAL_FIGURES_PAGE_SHOW_SOCIAL_FIGURES_PAGE_1002002001001 = "1,show,social_figures_page,show_social_figures_page,205,1002002001001"; // 社会人物人页展示
    /**
     * This is the same sixth field, 1002002001001, as the show entry above. Only the action and
     * element fields tell them apart.
     */
    public static final String CLICK_SOCIAL_FIGURES_PAGE_CLICK_USER_HOMEPAGE_1002002001001 = "1,click,social_figures_page,click_user_homepage,205,1002002001001"; //  社会人物图页点击作者头像
    /**
     * page_id=205 社会人物图页 END
     */

    /**
     * page_index=601 朋友关注模块 BEGIN
     */
    public static final String CLICK_FRIENDS_FOLLOW_START_DISCUSSION_PAGE_1004001 = "1,click,friends_follow,start_discussion_page,601,1004001";// 发起讨论
    /**
     * This shares code 1004001 with start_discussion_page above, so the element field is what
     * differs.
     */
    public static final String CLICK_FRIENDS_FOLLOW_JOIN_DISCUSSION_PAGE_1004001 = "1,click,friends_follow,join_discussion_page,601,1004001";// 加入讨论
    /**
     * page_index=601 朋友关注模块 END
     */

    /**
     * page_index=500 个人页模块 BEGIN
     */
    public static final String SHOW_MYSELF_ENTRANCE_1005 = "1,show,myself,entrance,500,1005";
    /**
     * SHOW and CLICK here share module, element and code 1005. Only the action field differs.
     */
    public static final String CLICK_MYSELF_ENTRANCE_1005 = "1,click,myself,entrance,500,1005";
    /**
     * This entry and the next two all carry 1005011 and differ only in element.
     */
    public static final String CLICK_MYSELF_JOIN_DISCUSSION_PAGE_1005011 = "1,click,myself,join_discussion_page,500,1005011";// 加入讨论
    public static final String CLICK_MYSELF_START_DISCUSSION_PAGE_1005011 = "1,click,myself,start_discussion_page,500,1005011";// 发起讨论
    public static final String CLICK_MYSELF_DELETE_DISCUSSION_PAGE_1005011 = "1,click,myself,delete_discussion_page,500,1005011";// 删除讨论
    /**
     * page_index=500 个人页模块 END
     */

    /**
     * page_index=550 赚取人民币模块 BEGIN
     */
    public static final String SHOW_MYSELF_EARNCOIN_PAGESHOW_1005022001 = "1,show,myself_earncoin,pageshow,550,1005022001";            // 用户首次进入时进行数据上报
    public static final String SHOW_MYSELF_EARNCOIN_TASKSHOW_1005022002 = "1,show,myself_earncoin,taskshow,550,1005022002";            // 在页面出现任务列表、用户数据刷新后再进行上报
    public static final String CLICK_MYSELF_EARNCOIN_TASKBOTTON_1005022003 = "1,click,myself_earncoin,taskbotton,550,1005022003";     //  点击需要完成的任务按钮
    /**
     * page_index=550 赚取人民币模块 END
     */

    /**
     * page_index=545 关注、粉丝页模块 BEGIN
     */
    public static final String SHOW_MYSELF_FOLLOWANDFOLLOWERS_SHOW_1005021 = "1,show,myself_followandfollowers,show,545,1005021";

    /**
     * This code and the ones below each start with 1005021, the code on the show line above,
     * followed by three digits from 001 to 004.
     */
    public static final String CLICK_MYSELF_FOLLOWANDFOLLOWERS_FRIENDINVITATION_1005021001 = "1,click,myself_followandfollowers,friendinvitation,545,1005021001";  // 点击好友邀请的上报

    public static final String SHOW_MYSELF_FOLLOWANDFOLLOWERS_POP_SHOW_1005021002 = "1,show,myself_followandfollowers,pop_show,545,1005021002";     // 跳转弹窗--展示这个弹窗

    public static final String CLICK_MYSELF_FOLLOWANDFOLLOWERS_POP_SENDALL_1005021003 = "1,click,myself_followandfollowers,pop_sendall,545,1005021003"; // 跳转弹窗--给所有人发送

    public static final String CLICK_MYSELF_FOLLOWANDFOLLOWERS_POP_NO_1005021004 = "1,click,myself_followandfollowers,pop_no,545,1005021004";     //  跳转弹窗--点击取消按钮

    /**
     * page_index=545 关注、粉丝页模块 END
     */

    /**
     * page_id=503 他人主页模块 BEGIN
     */
    public static final String CLICK_OTHER_HOMEPAGE_JOIN_DISCUSSION_PAGE_1010 = "1,click,other_homepage,join_discussion_page,503,1010";// 加入讨论
    /**
     * This shares code 1010 with the join entry above.
     */
    public static final String CLICK_OTHER_HOMEPAGE_START_DISCUSSION_PAGE_1010 = "1,click,other_homepage,start_discussion_page,503,1010";// 发起讨论
    /**
     * page_id=503 他人主页模块 END
     */

    /** 主题推荐 BEGIN */
    public static final String CLICK_SUBJECT_RECOMMEND_WORKS_CLICK = "1,click,subject_recommend,works_click,110,";
    /**
     * Like the line above and below, this value ends in a comma after page 110. String.split(",")
     * drops the trailing empty field and returns five parts, while split(",", -1) returns six.
     */
    public static final String SHOW_SUBJECT_RECOMMEND_WORKS_SHOW = "1,show,subject_recommend,works_show,110,";
    public static final String SHOW_SUBJECT_RECOMMEND_SUBJECT_REC = "1,show,subject_recommend,subject_rec,110,";
    /** 主题推荐 END */

    /**
     * page_index=3503 服装店模块 BEGIN
     */
    public static final String CLICK_CLOTHING_STORE_CLOTHINGSTORETABBCLICK_1003006 = "1,click,clothing_store,clothingstoretabbclick,3503,1003006";  // 点击tab
    /**
     * All seven entries in the 3503 block carry the same code, 1003006. The module and element
     * fields are what separate them.
     */
    public static final String SHOW_CLOTING_STORE_TAB_MATERIAL_MATERIALSHOW_1003006 = "1,show,cloting_store_tab_material,materialshow,3503,1003006";// 蓝色的文件夹图标展示
    public static final String SHOW_CLOTHING_STORE_TAB_POP_POPCLICK_1003006 = "1,show,clothing_store_tab_pop,popclick,3503,1003006";      // 服装弹窗展示
    public static final String SHOW_CLOTHING_STORE_CLOTHINGSTORESHOW_1003006 = "1,show,clothing_store,clothingstoreshow,3503,1003006";      // 服装店展示
    public static final String CLICK_CLOTING_STORE_POP_POPCLICK_1003006 = "1,click,cloting_store_pop,popclick,3503,1003006";      // 服装弹窗-pop
    public static final String CLICK_CLOTHING_STORE_TAB_BUYCLICK_1003006 = "1,click,clothing_store_tab,buyclick,3503,1003006"; // 右上角的购买，购买材料按钮
    public static final String CLICK_CLOTHING_STORE_TAB_CLOTHESCLICK_1003006 = "1,click,clothing_store_tab,clothesclick,3503,1003006";  // 服装里的服装点击
    /**
     * page_index=3503 服装店模块 END
     */

}
