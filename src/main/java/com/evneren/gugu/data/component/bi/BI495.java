package com.evneren.gugu.data.component.bi;

/**
 * Same five-field layout as BI494. The trailing comments hold the meaning, and the string holds
 * the recorded text.
 */
public class BI495 {

    /**
     * page_index=503 首页动态 BEGIN
     */
    public static final String SHOW_HOMEPAGE_CHAT_ENTER_HOMEPAGE_CHAT = "1,show,homepage_chat,enter_homepage_chat,503";    // 在首页动态进入聊天室
    public static final String CLICK_HOMEPAGE_CHAT_SEND_MESSAGE = "1,click,homepage_chat,send_message,503";    //发送聊天的信息（首页动态）
    public static final String CLICK_HOMEPAGE_CHAT_ENTER_EMOTICON = "1,click,homepage_chat,enter_emoticon,503";    // 进入聊天的表情
    /**
     * page_index=503 首页动态 END
     */

    /**
     * page_id = 601 通知权限页  BEGIN
     */
    public static final String SHOW_NOTIFICATION_LIMIT_POP_NOTIFICATION_LIMIT = "1,show,notification_limit_pop,notification_limit,601"; // 通知限制弹窗展示
    public static final String CLICK_NOTIFICATION_LIMIT_POP_OPEN_REQUEST = "1,click,notification_limit_pop,open_request,601"; // 通知权限弹窗点击（请求开启）
    /**
     * page_id = 601 通知权限页 END
     */

    /**
     * page_id = 103 签到页  BEGIN
     */
    public static final String CLICK_SIGNIN_FIRST_SIGNIN_WEIBO = "1,click,Signin,first_signin_weibo,103";       // 新裳街首次登录使用微博登录
    /**
     * Page 103 and module Signin match BI494's sign-in entries, but these lead with 1 where those
     * lead with 3.
     */
    public static final String CLICK_SIGNIN_FIRST_SIGNIN_QQ = "1,click,Signin,first_signin_qq,103";          // 新裳街首次登录使用QQ登录
    public static final String CLICK_SIGNIN_FIRST_SIGNIN_WECHAT = "1,click,Signin,first_signin_wechat,103";    // 新裳街首次登录使用Wechat登录
    /**
     * page_id = 103 签到页 END
     */

    /**
     * page_cd = 499 系统弹窗 BEGIN
     */
    public static final String CLICK_REPUBLISH_WINDOW_HANDLE = "1,click,Republish_window,handle,499"; // 重发窗口按钮处理
    /**
     * The module Republish_window keeps its capital R, so a case-sensitive match must use it as
     * written.
     */
    public static final String SHOW_REPUBLISH_WINDOW_REMIND = "1,show,Republish_window,remind,499"; // 重发窗口提示
    public static final String CLICK_PUBLISH_WAITING_OPEN = "1,click,publish_waiting,open,499"; // 发布中的点击展开
    public static final String SHOW_PUBLISH_WAITING_CACHE = "1,show,publish_waiting,cache,499"; // 发布中的负载
    public static final String CLICK_PUBLISH_WINDOW_CLOSE = "1,click,publish_window,close,499"; // 完成窗口关闭
    public static final String SHOW_PUBLISH_WINDOW_STATUS_UPDATE = "1,show,publish_window,status_update,499"; // 完成窗口状态更新
    public static final String CLICK_PUBLISH_WINDOW_STATUS_HANDLE = "1,click,publish_window,status_handle,499"; // 完成窗口状态处理
    /**
     * page_cd = 499 系统弹窗 END
     */


    /** 服装店模块 BEGIN */
    public static final String CLICK_CLOTHES_SHOP_VIEW_RULE = "1,click,clothes_shop,view_rule,103";
    /** 服装店模块 END */

    /**
     * page_id=201 小组模块 BEGIN
     */
    public static final String CLICK_SQUARE_DISCOVER_EXPANSION_CP_SAYHELLO = "1,click,square_discover_expansion_cp,sayhello,201";//点击打招呼，等于continue，进入下一张卡片
    /**
     * Per the comments, both sayhello and next move to the next card. They keep separate element
     * text, so the two clicks stay distinguishable.
     */
    public static final String CLICK_SQUARE_DISCOVER_EXPANSION_CP_NEXT = "1,click,square_discover_expansion_cp,next,201";//点击next，进入下一张卡片
    public static final String SHOW_SQUARE_DISCOVER_EXPANSION_CP_SHOW = "1,show,square_discover_expansion_cp,show,201";//进入CP卡片浏览模式

    public static final String CLICK_SQUARE_CLICK_TAB = "1,click,square,click_tab,201";
    public static final String SHOW_FRIENDS_FOLLOW_FRIENDS_FOLLOW_CARD = "1,show,friends_follow,friends_follow_card,201"; // 关注卡片展示
    public static final String SHOW_FRIENDS_FRIENDS_FRIENDS_FRIENDS_CARD = "1,show,friends_friends,friends_friends_card,201"; // 好友卡片展示
    /**
     * page_id=201 小组模块 END
     */

    /**
     * page_id=601 关注列表模块 BEGIN
     */
    public static final String SHOW_FRIENDS_FOLLOW_RECOMMENDEDUSER_SHOW = "1,show,friends_follow_recommendeduser,show,601";
    /**
     * page_id=601 关注列表模块 END
     */

    /**
     * page_id=205 社区俱乐部页 BEGIN
     */
    public static final String SHOW_COMMUNITY_FRONT_PAGE_ENTER_COMMUNITY_FRONT_PAGE = "1,show,community_front_page,enter_community_front_page,205"; // 进入社区对应俱乐部页
    public static final String SHOW_COMMUNITY_FRONT_GROUPCHAT_ENTER_COMMUNITY_FRONT_GROUPCHAT = "1,show,community_front_groupchat,enter_community_front_groupchat,205"; // 进入对应讨论的群聊
    public static final String CLICK_COMMUNITY_FRONT_GROUPCHAT_SEND_MESSAGE = "1,click,community_front_groupchat,send_message,205"; // 群聊发送（消息）
    public static final String CLICK_COMMUNITY_FRONT_GROUPCHAT_ENTER_EMOTICON = "1,click,community_front_groupchat,enter_emoticon,205";  // 群聊进入（表情）
    /**
     * page_id=205 社区俱乐部页 END
     */

    /**
     * page_index=512 通知设置 BEGIN
     */
    public static final String CLICK_MY_SETTING_NOTIFICATION = "1,click,my_setting,notification,512"; // 设置页点击通知
    public static final String SHOW_NOTIFICATION_OPEN_BUTTON = "1,show,notification,open_button,512"; // 开启通知按钮展示
    public static final String CLICK_NOTIFICATION_OPEN_REQUEST = "1,click,notification,open_request,512"; // 点击请求开启通知
    public static final String CLICK_NOTIFICATION_SUB_MODULE_CLICK = "1,click,notification,sub_module_click,512"; // 点击通知子模块
    /**
     * page_index=512 通知设置 END
     */
}
