/*
 * Gson target for one recruitment post, holding its id, text, poster, creation time as an unparsed
 * string, tags, and optionally a plan and a club. Plan and Club each have an isNull that treats an
 * empty id or the id "0" as no object, so callers can tell a placeholder from a real one. Club
 * turns its int flags into booleans, each true only for the value 1.
 */
package com.evneren.gugu.data.model.cooperation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

/**
 * 招募model
 */

public class Recruit {
    @SerializedName("recruit_id")
    public String id;
    @SerializedName("content")
    public String content;
    @SerializedName("work_info")
    public Plan clubPlan;//同人计划
    @SerializedName("club")
    public Club club;//同人社
    @SerializedName("user")
    public User userInfo;
    @SerializedName("create_time")
    public String dateStr;
    @SerializedName("tags")
    public List<Tag> tags;

    public static class Plan {
        /**
         * These are the values for work_status; any other number, including the 0 left by a
         * missing key, matches neither.
         */
        public static final int STATUS_AVAILABLE = 1;//正常
        public static final int STATUS_UNAVAILABLE = 2;//失效状态

        @SerializedName("work_id")
        public String id;
        @SerializedName("name")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("title_image")
        public String image;
        @SerializedName("work_status")
        public int status;

        public boolean isNull() {
            // TextUtils.isEmpty covers null and "", and TextUtils.equals accepts null, so null, ""
            // and "0" give true, while "00" or "12" give false.
            return TextUtils.isEmpty(id) || TextUtils.equals("0", id);
        }
    }

    public static class Status {
        @SerializedName("status_id")
        public int id;
        @SerializedName("name")
        public String name;
    }

    public static class Club {

        @SerializedName("club_id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("logo_url")
        public String icon;
        @SerializedName("level")
        public int level;
        @SerializedName("status")
        public Status status;
        @SerializedName("descp")
        public String desc;
        @SerializedName("allow_member_num")
        public int maxMemberNum;
        @SerializedName("is_member")
        public int isMemberInt;
        @SerializedName("member_num")
        public int memberNum;
        @SerializedName("allow_apply")
        public int allowApplyInt;
        @SerializedName("no_audit")
        public int noAuditInt;

        public boolean isMember() {
            return isMemberInt == 1;
        }

        public boolean allowApply() {
            return allowApplyInt == 1;
        }

        public boolean noAudit() {
            return noAuditInt == 1;
        }

        /**
         * Uses the same rule as Plan.isNull: an id of null, "" or "0" counts as no club.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(id) || TextUtils.equals("0", id);
        }
    }
}
