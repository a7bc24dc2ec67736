package com.evneren.gugu.data.component.bi;

/**
 * Each constant is one comma-separated event record: a leading number, an action, a module, an
 * element and a page id, in that order. For example, "1,click,dialogue_comment,like,1401" splits
 * into five fields with 1401 last. The constant name is the action, module and element in upper
 * case, so a new entry should keep the same field order. Every field is public static final and
 * set from a literal, so the compiler copies the text into each class that reads it. Changing a
 * value therefore means rebuilding those classes as well, not only this one.
 */
public class BI494 {

    /** page_id=101 首页-推荐 BEGIN */
    public static final String REFRESH_NEW_HOMEPAG_REC_DROP = "1,refresh,new_homepag_rec,drop,101";
    /**
     * Show and click entries for the same element use different element text, home_rec_banner and
     * home_rec_banner_click. The two cannot be paired by the element field alone.
     */
    public static final String SHOW_NEW_HOMEPAG_REC_HOME_REC_BANNER = "1,show,new_homepag_rec,home_rec_banner,101";
    public static final String CLICK_NEW_HOMEPAG_REC_HOME_REC_BANNER_CLICK = "1,click,new_homepag_rec,home_rec_banner_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_HOME_REC_SCENE = "1,show,new_homepag_rec,home_rec_scene,101";
    public static final String CLICK_NEW_HOMEPAG_REC_CHANGE = "1,click,new_homepag_rec,change,101";
    public static final String SHOW_NEW_HOMEPAG_REC_HOME_REC = "1,show,new_homepag_rec,home_rec,101";
    public static final String CLICK_NEW_HOMEPAG_REC_LIVE_CLICK = "1,click,new_homepag_rec,live_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_LIVE_SHOW = "1,show,new_homepag_rec,live_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_WORKS_CLICK = "1,click,new_homepag_rec,works_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_WORKS_SHOW = "1,show,new_homepag_rec,works_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_SHORT_COMIC_REC = "1,click,new_homepag_rec,short_comic_rec,101";
    public static final String CLICK_NEW_HOMEPAG_REC_AD_CHLICK = "1,click,new_homepag_rec,ad_chlick,101";
    public static final String SHOW_NEW_HOMEPAG_REC_AD_SHOW = "1,show,new_homepag_rec,ad_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_ACTIVITY_CLICK = "1,click,new_homepag_rec,activity_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_ACTIVITY_SHOW = "1,show,new_homepag_rec,activity_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_ACTIVITY_MORE = "1,click,new_homepag_rec,activity_more,101";
    public static final String CLICK_NEW_HOMEPAG_REC_ASSOCIATION = "1,click,new_homepag_rec,association,101";
    public static final String CLICK_NEW_HOMEPAG_REC_ASSOCIATION_KIND = "1,click,new_homepag_rec,association_kind,101";
    public static final String SHOW_NEW_HOMEPAG_REC_ASSOCIATION_SHOW = "1,show,new_homepag_rec,association_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_MORE = "1,click,new_homepag_rec,more,101";
    public static final String CLICK_NEW_HOMEPAG_REC_CHANNEL_CLICK = "1,click,new_homepag_rec,channel_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_CHANNEL_SHOW = "1,show,new_homepag_rec,channel_show,101";
    /**
     * The action field here is subscription, not click, although this entry sits among the channel
     * click and show entries.
     */
    public static final String SUBSCRIPTION_NEW_HOMEPAG_REC_CHANNEL_SUB = "1,subscription,new_homepag_rec,channel_sub,101";
    public static final String CLICK_NEW_HOMEPAG_REC_SUBJECT_CLICK = "1,click,new_homepag_rec,subject_click,101";
    public static final String SHOW_NEW_HOMEPAG_REC_SUBJECT_SHOW = "1,show,new_homepag_rec,subject_show,101";
    public static final String CLICK_NEW_HOMEPAG_REC_ICON = "1,click,new_homepag_rec,icon,101";
    /** page_id=101 首页-推荐 END */

    /** page_id=205 社区 BEGIN */
    public static final String CLICK_SQUARE_COMMUNITY_COMMUNITY = "1,click,square_community,community,205";
    /**
     * Page 205 is also used by the community_front_page block below and by BI495 and BI496. No two
     * strings on that page are equal; they are kept apart by module and element, not by page id.
     */
    public static final String CLICK_SQUARE_COMMUNITY_CLICK_DISCUSSION = "1,click,square_community,click_discussion,205";
    public static final String SHOW_SQUARE_COMMUNITY_SHOW_DISCUSSION = "1,show,square_community,show_discussion,205";
    public static final String SLIDE_SQUARE_COMMUNITY_SLIDE_DISCUSSION = "1,slide,square_community,slide_discussion,205";
    public static final String CLICK_SQUARE_COMMUNITY_MY_COMMUNITY_DISCUSSION = "1,click,square_community,my_community_discussion,205";
    public static final String CLICK_PARTICIPATE_IN_DISCUSSION_RELEAST_REPLY_TO_DISCUSSION = "1,click,participate_in_discussion,releast_reply_to_discussion,205";
    public static final String CLICK_PARTICIPATE_IN_DISCUSSION_CANCEL_REPLY_TO_DISCUSSION = "1,click,participate_in_discussion,cancel_reply_to_discussion,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_REAL_FRIENDS = "1,click,community_choose_friends,real_friends,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_SELECT_FRIENDS = "1,click,community_choose_friends,select_friends,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_CLUB_FRIENDS = "1,click,community_choose_friends,club_friends,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_RECOMMENDED_FRIENDS = "1,click,community_choose_friends,recommended_friends,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_CLOSE = "1,click,community_choose_friends,close,205";
    public static final String CLICK_COMMUNITY_CHOOSE_FRIENDS_CONFIRM_SELECTION = "1,click,community_choose_friends,confirm_selection,205";
    public static final String CLICK_COMMUNITY_DISCUSS_PAGE_REPLY_TO_DISCUSSION = "1,click,community_discuss_page,reply_to_discussion,205";
    public static final String CLICK_COMMUNITY_DISCUSS_PAGE_BACK_TO_CLUB_HOMEPAGE = "1,click,community_discuss_page,back_to_club_homepage,205";
    /** page_id=205 社区 END */

    /** page_index=3501 官方优惠券模块 BEGIN */
    public static final String CLICK_COUPON_CENTER_RECEIVE_COUPON = "1,click,coupon_center,receive_coupon,3501";
    /** page_index=3501 官方优惠券模块 END */

    /** page_index=1401 对话评论间 START */
    public static final String CLICK_DIALOGUE_COMMENT_INPUT = "1,click,dialogue_comment,input,1401";
    /**
     * Page 1401 is shared with the reading_dialogue block further down. Only the module field,
     * dialogue_comment or reading_dialogue, tells the two sets apart.
     */
    public static final String CLICK_DIALOGUE_COMMENT_COMMENT = "1,click,dialogue_comment,comment,1401";
    public static final String CLICK_DIALOGUE_COMMENT_HEAD_PORTRAIT = "1,click,dialogue_comment,head_portrait,1401";
    public static final String CLICK_DIALOGUE_COMMENT_HOT = "1,click,dialogue_comment,hot,1401";
    public static final String CLICK_DIALOGUE_COMMENT_LAST = "1,click,dialogue_comment,last,1401";
    public static final String CLICK_DIALOGUE_COMMENT_FOLLOW = "1,click,dialogue_comment,follow,1401";
    public static final String CLICK_DIALOGUE_COMMENT_LIKE = "1,click,dialogue_comment,like,1401";
    public static final String CLICK_DIALOGUE_COMMENT_REPORT = "1,click,dialogue_comment,report,1401";
    public static final String CLICK_DIALOGUE_COMMENT_REPLY = "1,click,dialogue_comment,reply,1401";
    /** page_index=1401 对话评论间 END */

    /** page_index=510 用户登陆页 START */
    public static final String CLICK_LOG_IN_LOG_IN_REG_CONFIRM = "1,click,log_in,log_in_reg_confirm,510";
    /** page_index=510 用户登陆页 END */

    /** page_index=511 用户注册页 START */
    public static final String CLICK_REGISTRATION_NEXT_REGISTRATION_NEXT_REG_CONFIRM = "1,click,registration_next,registration_next_reg_confirm,511";
    /**
     * The module here is registration, while the line above uses registration_next. Both carry
     * page 511.
     */
    public static final String CLICK_REGISTRATION_LOOK_AROUND = "1,click,registration,look_around,511";
    /** page_index=511 用户注册页 END */

    /** page_index=5002 系统通知 */
    public static final String SHOW_SYSTEM_NOTIFICATION_PUSH_ARRIVAL = "1,show,system_notification,push_arrival,5002";
    public static final String CLICK_SYSTEM_NOTIFICATION_PUSH_CLICK = "1,click,system_notification,push_click,5002";
    /** page_id = 3504 角色回收页  */
    public static final String SHOW_ROLE_CHARGE_PAGE_ROLE_CHARGE_PAGE_SHOW = "1,show,role_charge_page,role_charge_page_show,3504";
    /** page_index=1301 漫话频道 BEGIN */
    public static final String CLICK_CHAPTERS_LIST_DIALOGUE_DIALOGUE_COMMENT = "1,click,chapters_list_dialogue,dialogue_comment,1301";
    public static final String CLICK_CHAPTERS_LIST_DIALOGUE_CHAPTERS_FOLLOW = "1,click,chapters_list_dialogue,chapters_follow,1301";
    /** page_index=1301 漫话频道 END */

    /** page_id=1401 阅读间 BEGIN */
    public static final String CLICK_READING_DIALOGUE_DIALOGUE_COMMENT = "1,click,reading_dialogue,dialogue_comment,1401";
    public static final String LIKE_READING_DIALOGUE_LIKE = "1,like,reading_dialogue,like,1401";
    /** page_id=1401 阅读间 END */

    /** page_index=103 注册登录 */
    public static final String CLICK_SIGNIN_PHONENUM_SIGNIN = "3,click,Signin,phonenum_signin,103";
    /**
     * Like the line above, this entry and the next two lead with 3 rather than 1. Their module is
     * Signin with a capital S. BI495's first-login entries on the same page 103 lead with 1, so
     * the first field is what separates the two sets.
     */
    public static final String CLICK_SIGNIN_APPS_WEIBO_SIGNIN = "3,click,Signin,apps_weibo_signin,103";
    public static final String CLICK_SIGNIN_APPS_WECHAT_SIGNIN = "3,click,Signin,apps_wechat_signin,103";
    public static final String CLICK_SIGNIN_APPS_QQ_SIGNIN = "3,click,Signin,apps_qq_signin,103";
    /** page_id = 205 社区板块 BEGIN */
    public static final String CLICK_COMMUNITY_FRONT_PAGE_REPLY_TO_DISCUSSION = "1,click,community_front_page,reply_to_discussion,205"; // 回复讨论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_CANCEL_APPLICATION_FOR_ACCESSION = "1,click,community_front_page,cancel_application_for_accession,205"; // 取消申请入驻
    public static final String CLICK_COMMUNITY_FRONT_PAGE_POST = "1,click,community_front_page,post,205"; // 发帖
    public static final String CLICK_COMMUNITY_FRONT_PAGE_UNDER_DISCUSSION = "1,click,community_front_page,under_discussion,205"; // 跟讨论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS = "1,click,community_front_page,discuss,205"; // 进入讨论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS_NEW = "1,click,community_front_page,discuss_new,205"; // 进入最新热门讨论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS_POPULAR = "1,click,community_front_page,discuss_popular,205"; // 进入精选热门热议
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS_MY = "1,click,community_front_page,discuss_my,205"; // 进入我参与的讨论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS_COMMENT = "1,click,community_front_page,discuss_comment,205"; // 进入讨论评论
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DISCUSS_TITLE = "1,click,community_front_page,discuss_title,205"; // 点击进入对应讨论内的标签
    /**
     * The module field is community_front_page_pop, not community_front_page as the name reads. Go
     * by the string.
     */
    public static final String CLICK_COMMUNITY_FRONT_PAGE_APPLICATION_FOR_ACCESSION = "1,click,community_front_page_pop,application_for_accession,205"; // 申请入驻（首次-提示框）
    public static final String CLICK_COMMUNITY_INITIATE_DISCUSSION_PAGE_INITIATE_DISCUSSION = "1,click,community_Initiate_discussion_page,initiate_discussion,205";// 发起讨论
    public static final String CLICK_COMMUNITY_INITIATE_DISCUSSION_PAGE_ALLOW_PARTICIPATION = "1,click,community_Initiate_discussion_page,allow_participation,205";// 允许参与讨论（发起讨论页面）
    public static final String CLICK_COMMUNITY_INITIATE_DISCUSSION_PAGE_CANCEL_INITIATE_DISCUSSION = "1,click,community_Initiate_discussion_page,cancel_initiate_discussion,205";// 取消发起讨论（发起讨论页面）
    public static final String CLICK_COMMUNITY_INITIATE_DISCUSSION_PAGE_INVITE_FRIENDS = "1,click,community_Initiate_discussion_page,invite_friends,205";// 邀请朋友
    /** page_id = 205 社区板块 END */



}
