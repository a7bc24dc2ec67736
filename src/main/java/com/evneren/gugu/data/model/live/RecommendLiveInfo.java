/*
 * Gson model of a recommended live list, with the current user's int anchor flag and an ApplyInfo
 * that holds application state, level and phone checks, and a jump address.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendLiveInfo {
    @SerializedName("list")
    public List<LiveBaseInfo> infos;

    @SerializedName("apply_info")
    public ApplyInfo applyInfo;

    @SerializedName("is_anchor")
    public int isAnchor;


    /**
     * All three checks are ints: result uses 0, 1 and 2, while the other two use 1 for yes and 0
     * for no.
     */
    public static class ApplyInfo {
        /**
         * 审核结果 0等待审核 1通过 2未通过
         */
        @SerializedName("result")
        public int result;
        /**
         * 是否达到申请等级 1是 0否
         */
        @SerializedName("reach_level")
        public int canApply;
        /**
         * 是否已认证手机号 1是 0否
         */
        @SerializedName("mobile_verified")
        public int mobileVerified;

        /**
         * 跳转地址
         */
        @SerializedName("jump_url")
        public String jumpUrl;

        /**
         * 描述
         */
        @SerializedName("desc")
        public String desc;

    }
}
