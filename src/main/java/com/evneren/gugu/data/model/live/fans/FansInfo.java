/*
 * A user's fan-group standing as Gson maps it: an int level and title, three long intimacy values
 * and an int rank. The current intimacy, the level base and the next-level target come from
 * separate keys, and callers combine them.
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;

/**
 * 粉丝信息类.
 */

public class FansInfo {
    /**
     * 粉丝等级
     */
    @SerializedName("fan_level")
    public int level;

    /**
     * 粉丝名称
     */
    @SerializedName("fan_title")
    public String name;

    @SerializedName("intimacy")
    public long intimacy;

    /**
     * 等级基础值
     */
    @SerializedName("base_intimacy")
    public long baseIntimacy;

    /**
     * 下一级所需的亲密值
     */
    @SerializedName("next_intimacy")
    public long nextIntimacy;


    /**
     * 粉丝排名
     */
    @SerializedName("fan_rank")
    public int rank;
}
