/*
 * Model of a club's daily activity panel. It holds today's and total activity values, a list of
 * reward tiers (ComicClubTaskHeader), today's task list (ComicClubTaskItem) and a rules link. The
 * constants give names to the task status codes, task type codes and reward currency codes. The
 * nested classes are static and Serializable, so the whole structure serializes together.
 */
package com.evneren.gugu.data.model.club;

import java.io.Serializable;
import java.util.List;

/**
 * 漫画社--->>>任务
 */

public class ComicClubTask implements Serializable {

    /**
     * 任务状态  0未完成任务 1未领取任务 2已领取任务
     */
    public static final int STATUS_UNFINISHED = 0;
    /**
     * Status codes 0, 1 and 2 cover unfinished tasks, finished tasks whose reward is unclaimed,
     * and claimed tasks.
     */
    public static final int STATUS_UNRECEIVE = 1;
    public static final int STATUS_RECEIVE = 2;
    /**
     * 任务类型
     */
    public static final int TYPE_SIGNIN = 1;
    /**
     * Task type codes run 1 to 11 as ints, while ComicClubTaskItem.type is a String. For example,
     * the sign-in type arrives as "1" and must be parsed before comparing it with TYPE_SIGNIN.
     */
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_PUSH = 3;
    public static final int TYPE_WEIBO = 4;
    public static final int TYPE_MEMBER_A_ONE = 5;
    public static final int TYPE_MAGAZINE_A_ONE = 6;
    public static final int TYPE_PLAN_A_ONE = 7;
    public static final int TYPE_PUBLISH_POST = 8;
    public static final int TYPE_ESSENCE_POST = 9;
    public static final int TYPE_CLUB_MEMBER_COMIC_BE_INCLUDED_THE_CHANNEL = 10;
    public static final int TYPE_HOT_COMIC_POST_BAR = 11;
    /**
     * 奖励货币类型
     */
    public static final String MONEY_GEMS = "1";
    /**
     * Currency codes are Strings, the same type as ComicClubTaskHeader.currency.
     */
    public static final String MONEY_GOLD = "2";

    /**
     * One task row: a string type code, a title and image, two reward ints, the activity value it
     * grants, and a status from the STATUS_ codes.
     */
    public static class ComicClubTaskItem implements Serializable {

        private String type;
        private String title;
        private String title_image;
        private int res_type;
        private int res_value;
        private int active_value;
        private int status;
        /**
         * 每日推送上限
         */
        private String upper_res_value;

        /**
         * The daily push limit is kept as a String, not an int.
         */
        public String getUpper_res_value() {
            return upper_res_value;
        }

        public void setUpper_res_value(String upper_res_value) {
            this.upper_res_value = upper_res_value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_image() {
            return title_image;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }

        public int getRes_type() {
            return res_type;
        }

        public void setRes_type(int res_type) {
            this.res_type = res_type;
        }

        public int getRes_value() {
            return res_value;
        }

        public void setRes_value(int res_value) {
            this.res_value = res_value;
        }

        public int getActive_value() {
            return active_value;
        }

        public void setActive_value(int active_value) {
            this.active_value = active_value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One reward tier in award_today. It has its own level, value, required activity value,
     * currency and status.
     */
    public static class ComicClubTaskHeader implements Serializable {
        private int value;
        private int active_value;
        private int level;
        private String currency;
        private int status;
        /**
         * 控制是否显示小红点
         */
        private boolean isOpenHint;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getActive_value() {
            return active_value;
        }

        public void setActive_value(int active_value) {
            this.active_value = active_value;
        }

        public boolean isOpenHint() {
            return isOpenHint;
        }

        /**
         * Uses the JavaBean boolean naming, isOpenHint and setOpenHint, while the field itself is
         * named isOpenHint.
         */
        public void setOpenHint(boolean openHint) {
            isOpenHint = openHint;
        }
    }

    /**
     * 漫画社活跃值
     */
    private int active_today_value;
    /**
     * Total activity is kept separately from today's value, and both are plain ints.
     */
    private int active_total_value;

    /**
     * 漫画社活跃奖励
     */
    private List<ComicClubTaskHeader> award_today;
    /**
     * 任务列表
     */
    private List<ComicClubTaskItem> task_today;
    /**
     * 活跃规则链接
     */
    private String desc_url;

    public String getDesc_url() {
        return desc_url;
    }

    public void setDesc_url(String desc_url) {
        this.desc_url = desc_url;
    }

    public int getActive_total_value() {
        return active_total_value;
    }

    public void setActive_total_value(int active_total_value) {
        this.active_total_value = active_total_value;
    }

    public int getActive_today_value() {
        return active_today_value;
    }

    public void setActive_today_value(int active_today_value) {
        this.active_today_value = active_today_value;
    }

    /**
     * Returns the stored list reference, which is null if award_today was absent from the JSON.
     */
    public List<ComicClubTaskHeader> getAward_today() {
        return award_today;
    }

    public void setAward_today(List<ComicClubTaskHeader> award_today) {
        this.award_today = award_today;
    }

    public List<ComicClubTaskItem> getTask_today() {
        return task_today;
    }

    public void setTask_today(List<ComicClubTaskItem> task_today) {
        this.task_today = task_today;
    }
}
