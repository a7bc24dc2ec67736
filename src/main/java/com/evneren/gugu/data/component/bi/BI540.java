/*
 * Defines event-descriptor strings for a college section reached from the home feed, covering a
 * video list, a video play page and a course list. Each value is comma-separated: a leading 1, an
 * action word (click, show or leave), a section name, an element name and 101, with no sixth
 * field.
 */
package com.evneren.gugu.data.component.bi;

public class BI540 {
    /**
     * This feed_rec click shares the fifth field 101 with every college entry below.
     */
    public static final String CLICK_FEED_REC_CHU_MAN_SCHOOL = "1,click,feed_rec,chu_man_school,101"; // 主页中点击创漫学院

    // 创漫学院
    public static final String SHOW_HOME_COLLEGE_VIDEO_LIST_VIDEO_LIST = "1,show,home_college_video_list,video_list,101"; // 视频专区列表展示
    public static final String CLICK_HOME_COLLEGE_VIDEO_LIST_VIDEO_PLAY = "1,click,home_college_video_list,video_play,101"; // 视频专区视频播放
    public static final String SHOW_HOME_COLLEGE_VIDEO_PLAY_VIDEO_PLAY = "1,show,home_college_video_play,video_play,101"; // 进入视频播放页
    /**
     * leave is an action word used by this constant only, among these classes; it pairs with the
     * play-page show above.
     */
    public static final String LEAVE_HOME_COLLEGE_VIDEO_PLAY_VIDEO_LEAVE = "1,leave,home_college_video_play,video_leave,101"; // 视频播放离开
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_FULL_SCREEN_PLAYBACK = "1,click,home_college_video_play,full_screen_playback,101"; // 全屏播放
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_REPLY_COMMENT = "1,click,home_college_video_play,reply_comment,101"; // 回复
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_COMMENT_LIKE = "1,click,home_college_video_play,comment_like,101"; // 评论点赞
    /**
     * Purchase and its cancel are two separate clicks on the play page that differ only in element
     * name.
     */
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_PURCHASE = "1,click,home_college_video_play,purchase,101"; // 购买
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_PURCHASE_CANCEL = "1,click,home_college_video_play,purchase_cancel,101"; // 取消购买
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_VIDEO_COMMENT = "1,click,home_college_video_play,video_comment,101"; // 评论
    public static final String CLICK_HOME_COLLEGE_VIDEO_PLAY_VIDEO_LIKE = "1,click,home_college_video_play,video_like,101"; // 点赞
    public static final String SHOW_HOME_COLLEGE_LEARN_COURSE_LIST = "1,show,home_college_learn,course_list,101"; // 课程列表展示
    public static final String CLICK_HOME_COLLEGE_LEARN_COURSE_ENTER = "1,click,home_college_learn,course_enter,101"; // 进入学习课程入口按钮
}
