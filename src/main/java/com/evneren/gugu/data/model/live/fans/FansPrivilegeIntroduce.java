/*
 * Gson model of the fan privilege explanation: an image string and a list of level entries.
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 粉丝特权等级说明书.
 */

public class FansPrivilegeIntroduce {

    /**
     * 特权说明
     */
    @SerializedName("image")
    public String image;


    /**
     * 等级
     */
    @SerializedName("list")
    public List<FanLevelInfo> list;


    /**
     * Each entry pairs an int fan level with its title.
     */
    public static class FanLevelInfo {

        /**
         * 粉丝等级
         */
        @SerializedName("fan_level")
        public int fansLevel;

        /**
         * 粉丝名称
         */
        @SerializedName("fan_title")
        public String fansName;
    }
}
