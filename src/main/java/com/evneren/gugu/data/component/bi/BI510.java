/*
 * Defines event-descriptor strings for short-video release and viewing, registration and login,
 * account binding, groups, dialogue chapters, the works list and dialogue comments. Each value is
 * comma-separated: a leading 1, an action word (show, click, slide or like here), a section name,
 * an element name, a numeric field, and for some entries a sixth numeric field. Constant names are
 * mostly built from those fields in upper case. There is no logic; every member is a plain string
 * constant.
 */
package com.evneren.gugu.data.component.bi;

/**
 * Every member is a public static final String, so each use is inlined into callers at compile
 * time and a changed value needs those callers rebuilt.
 */
public class BI510 {
    // video
    public static final String SHOW_VIDEO_UPLOAD_BUTTON = "1,show,short_video_feed,up_short_video_show,111,1001005003"; // 上传短视频按钮展示
    /**
     * Shares its section and the trailing 111,1001005003 with the upload button above and differs
     * only in element name.
     */
    public static final String SHOW_VIDEO_CREATE_BUTTON = "1,show,short_video_feed,build_short_video_show,111,1001005003"; // 创造短视频按钮
    /**
     * This and the five release-page clicks below use section short_video_release_page and stop at
     * the fifth field, 112, with no sixth field.
     */
    public static final String SHOW_VIDEO_PUBLISH = "1,show,short_video_release_page,pv_page,112";
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SUBMIT_CATEGORY_NEWTAGS = "1,click,short_video_release_page,submit_category_newtags,112";
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_RELEASE_SHORT_VIDEO = "1,click,short_video_release_page,release_short_video,112";
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SELECT_NEWTAGS = "1,click,short_video_release_page,select_newtags,112";
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SELECT_TOP_CATEGORY = "1,click,short_video_release_page,select_top_category,112";
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SELECT_SUBCLASS_CATEGORY = "1,click,short_video_release_page,select_subclass_category,112";

    /**
     * Its sixth field is 10086 while the name ends in 1001005001, so match on the value rather
     * than the digits in the name; the click constant below is the same.
     */
    public static final String SHOW_VIDEORECOMMEND_VIDEOCARD_SHOW_1001005001 = "1,show,videorecommend,videocard_show,111,10086";//短视频卡片展示
    public static final String CLICK_VIDEORECOMMEND_VIDEOCARD_CLICK_1001005001 = "1,click,videorecommend,videocard_click,111,10086";//短视频卡片点击进入详情页
    /**
     * Like the two slide events below it uses 113, but it carries no sixth field.
     */
    public static final String SHOW_VIDEODETAIL_VIDEODETAIL_SHOW = "1,show,videodetail,videodetail_show,113";//进入短视频详情页
    /**
     * The next/previous pair differs only in element name, videoplay_next versus
     * videoplay_previous, and both end in 113,10010.
     */
    public static final String SLIDE_VIDEODETAIL_PLAY_VIDEOPLAY_NEXT_1001005001001001 = "1,slide,videodetail_play,videoplay_next,113,10010";//上滑切换下一个短视频
    public static final String SLIDE_VIDEODETAIL_PLAY_VIDEOPLAY_PREVIOUS_1001005001001001 = "1,slide,videodetail_play,videoplay_previous,113,10010";//下滑切换上一个短视频

    // register
    public static final String SHOW_REGISTRATION_PV_1009001 = "1,show,registration,pv,511,1009001"; // 进入注册页面埋点
    /**
     * Login uses 510 and registration 511 as the fifth field, both with 1009001 as the sixth and
     * the bare element name pv.
     */
    public static final String SHOW_LOG_IN_PV_1009001 = "1,show,log_in,pv,510,1009001"; // 进入登陆页面埋点
    // open app
    public static final String SHOW_BINDING_APP_CHUMAN_BINDING_1005020 = "1,show,binding_app_chuman,binding,551,1005020"; // 进入绑定页面（chuman) 暴露
    public static final String CLICK_BINDING_CHUYING_BINDING_1005020 = "1,click,binding_chuying,binding,551,1005020"; // 绑定疑似有注册记录的chu硬币账号 点击
    public static final String CLICK_COMPLETE_AUTHORIZATION_AUTHORIZATION_1005020 = "1,click,complete_authorization,authorization,551,1005020"; // 完善信息看是否有账号 点击
    public static final String CLICK_CLOSE_PAGE_CLOSE_1005020 = "1,click,close_page,close,551,1005020"; // 关闭 点击

    /**
     * The name starts with SHOW, but the action field in the value is click.
     */
    public static final String SHOW_PENCIL_PAGE_VIDEO_CREATE = "1,click,pencilpage,click_buildvideo_show,3500,1003";

    // group
    public static final String CLICK_SQUARE_DISCOVER_GROUPCREAT_CREAT_GROUP  = "1,click,square_discover_groupcreat,creat_group,206";//组队黑板输入创建圈子内容点击
    public static final String CLICK_SQUARE_DISCOVER_GROUPCREAT_CANCEL_CREAT_GROUP  = "1,click,square_discover_groupcreat,cancel_creat_group,206";//组队黑板取消创建圈子内容点击
    public static final String CLICK_SQUARE_DISCOVER_GROUPCREAT_DETERMINE_CREAT_GROUP  = "1,click,square_discover_groupcreat,determine_creat_group,206";//组队黑板确定创建圈子内容点击
    /**
     * From here to the withdrawal entry every value uses section group_homepage and 206 with no
     * sixth field; post and drama events are split by element name.
     */
    public static final String CLICK_GROUP_HOMEPAGE_POST_TAB = "1,click,group_homepage,post_tab,206"; // 圈子帖子点击
    public static final String CLICK_GROUP_HOMEPAGE_DRAMA_TAB = "1,click,group_homepage,drama_tab,206"; // 圈子帖子连续剧点击
    public static final String SHOW_GROUP_HOMEPAGE_POST_LIST_SHOW = "1,show,group_homepage,post_list_show,206"; // 帖子列表展示
    public static final String CLICK_GROUP_HOMEPAGE_POST_LIST_CLICK = "1,click,group_homepage,post_list_click,206"; // 点击帖子进入帖子详情
    public static final String CLICK_GROUP_HOMEPAGE_DRAMA_LIST_CLICK = "1,click,group_homepage,drama_list_click,206"; // 点击连续剧进入连续剧播放页面
    public static final String CLICK_GROUP_HOMEPAGE_RELEASE_POST = "1,click,group_homepage,release_post,206"; // 点击发布帖子
    public static final String CLICK_GROUP_HOMEPAGE_RELEASE_DRAMA = "1,click,group_homepage,release_drama,206"; // 点击发布连续剧
    public static final String SHOW_GROUP_HOMEPAGE_DRAMA_LIST_SHOW = "1,show,group_homepage,drama_list_show,206"; // 连续剧列表展示
    public static final String CLICK_GROUP_HOMEPAGE_POST_SHARE = "1,click,group_homepage,post_share,206"; // 帖子分享
    public static final String CLICK_GROUP_HOMEPAGE_POST_FOLLOW = "1,click,group_homepage,post_follow,206"; // 帖子关注
    public static final String CLICK_GROUP_HOMEPAGE_POST_COMMENT = "1,click,group_homepage,post_comment,206"; // 帖子评论
    public static final String CLICK_GROUP_HOMEPAGE_POST_THUMBS_UP = "1,click,group_homepage,post_thumbs_up,206"; // 点击帖子点赞icon
    public static final String CLICK_GROUP_HOMEPAGE_JOIN_GROUP = "1,click,group_homepage,join_group,206"; // 加入圈子
    public static final String CLICK_GROUP_HOMEPAGE_SIGN_OUT_GROUP = "1,click,group_homepage,sign_out_group,206"; // 退出圈子
    public static final String CLICK_GROUP_HOMEPAGE_WITHDRAWAL = "1,click,group_homepage,withdrawal,206"; // 撤回帖子
    /**
     * This pair uses section homepage_rec_group with 101 rather than the 206 of the group homepage
     * entries.
     */
    public static final String CLICK_HOMEPAGE_REC_GROUP_ENTER_GROUP = "1,click,homepage_rec_group,enter_group,101"; // 圈子中心点击加入或退出圈子
    public static final String SHOW_HOMEPAGE_REC_GROUP_SHOW_GROUP = "1,show,homepage_rec_group,show_group,101"; // 圈子展示

    /**
     * Both square_discover_society clicks use 201 and differ only in element name.
     */
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_CREAT_GROUP_HOVER_BUTTON = "1,click,square_discover_society,creat_group_hover_button,201"; // 创建圈子悬浮按钮点击
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_GROUP_HOMEPAGE_ENTRY = "1,click,square_discover_society,group_homepage_entry,201";
    public static final String CLICK_MYSELF_ENTRANCE_1005 = "1,click,myself,entrance,500,1005";
    /**
     * The dialogue_list entries use 1301: pv for the page show, detail and subscribe for the two
     * clicks.
     */
    public static final String SHOW_DIALOGUE_LIST_PV = "1,show,dialogue_list,pv,1301"; // 章节列表
    public static final String CLICK_DIALOGUE_LIST_DETAIL = "1,click,dialogue_list,detail,1301"; // 查看剧情详情
    public static final String CLICK_DIALOGUE_LIST_SUBSCRIBE = "1,click,dialogue_list,subscribe,1301"; // 剧情订阅

    // 我的作品
    public static final String SHOW_FHOME_MYTAB_MY_FHOME = "1,show,fhome_mytab,my_fhome,3510"; // 作品列表
    /**
     * The fhome_mytab entries all use 3510; deleting has one click for the button and a separate
     * personal_delete_yes click for the confirmation.
     */
    public static final String SHOW_FHOME_MYTAB_PERSONAL_UPLOAD = "1,show,fhome_mytab,personal_upload,3510"; // 上传草稿箱的素材
    public static final String CLICK_FHOME_MYTAB_PERSONAL_DELETE = "1,click,fhome_mytab,personal_delete,3510"; // 删除按钮
    public static final String CLICK_FHOME_MYTAB_PERSONAL_DELETE_YES = "1,click,fhome_mytab,personal_delete_yes,3510"; // 删除确定按钮
    public static final String CLICK_FHOME_MYTAB_PERSONAL_FINISH = "1,click,fhome_mytab,personal_finish,3510"; // 完成按钮
    public static final String SHOW_FHOME_MYTAB_PURCHASED_FHOME = "1,show,fhome_mytab,purchased_fhome,3510"; // 已购作品列表入口
    /**
     * feditor is its own section with fifth field 3511.
     */
    public static final String CLICK_FEDITOR_USE = "1,click,feditor,use,3511"; // 使用
    public static final String CLICK_FEDITOR_SAVE = "1,click,feditor,save,3511"; // 保存

    // 剧情互动评论点击
    public static final String CLICK_DIALOGUE_COMMENT_COMMENT = "1,click,dialogue_comment,comment,1401"; // 评论
    /**
     * With the comment entry above, every dialogue_comment value is a click with 1401, told apart
     * only by element name.
     */
    public static final String CLICK_DIALOGUE_COMMENT_FOLLOW = "1,click,dialogue_comment,follow,1401"; // 关注
    public static final String CLICK_DIALOGUE_COMMENT_HEAD_PORTRAIT = "1,click,dialogue_comment,head_portrait,1401"; // 头像
    public static final String CLICK_DIALOGUE_COMMENT_INPUT = "1,click,dialogue_comment,input,1401"; // 输入
    public static final String CLICK_DIALOGUE_COMMENT_LIKE = "1,click,dialogue_comment,like,1401"; // 点赞
    public static final String CLICK_DIALOGUE_COMMENT_REPLY = "1,click,dialogue_comment,reply,1401"; // 回复
    public static final String CLICK_DIALOGUE_COMMENT_REPORT = "1,click,dialogue_comment,report,1401"; // 举报
    /**
     * The chapters_list_dialogue entries use 1301 and the reading_dialogue entries 1401, the same
     * fifth fields as dialogue_list and dialogue_comment.
     */
    public static final String CLICK_CHAPTERS_LIST_DIALOGUE_DIALOGUE_COMMENT = "1,click,chapters_list_dialogue,dialogue_comment,1301"; // 评论
    /**
     * Here like is the action word itself, not click, so a like is separated by the second field
     * as well as the element name.
     */
    public static final String LIKE_CHAPTERS_LIST_DIALOGUE_LIKE_THE_DIALOGUE = "1,like,chapters_list_dialogue,like_the_dialogue,1301"; // 点赞
    public static final String CLICK_CHAPTERS_LIST_DIALOGUE_CHAPTERS_FOLLOW = "1,click,chapters_list_dialogue,chapters_follow,1301"; // 关注
    /**
     * Same like action as the chapter-list entry above, but under section reading_dialogue.
     */
    public static final String LIKE_READING_DIALOGUE_LIKE = "1,like,reading_dialogue,like,1401"; // 点赞
    /**
     * dialogue_comment is also an element under chapters_list_dialogue; only the section field
     * separates the two comment clicks.
     */
    public static final String CLICK_READING_DIALOGUE_DIALOGUE_COMMENT = "1,click,reading_dialogue,dialogue_comment,1401"; // 评论
}
