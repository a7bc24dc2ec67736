/*
 * Holds a coin rain result: a description and an optional gain with a resource type and amount.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 金币雨
public class LiveCoinRainInfo implements Serializable {

    private static final long serialVersionUID = -2188989089587454033L;

    @SerializedName("desc")
    public String desc;

    @SerializedName("has_gain")
    public Gain gain;

    /**
     * Gain is nested in this class and is also Serializable, so a whole result can be
     * Java-serialized.
     */
    public class Gain implements Serializable {

        @SerializedName("res_type")
        public int resType; // 1:钻石

        @SerializedName("res_value")
        public int resValue;
    }
}
