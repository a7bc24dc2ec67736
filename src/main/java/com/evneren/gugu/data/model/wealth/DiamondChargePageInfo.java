/*
 * Serializable page model that Gson fills from JSON: text fields, a nested source object, a list
 * of charge scales and an int flag, reached through plain getters and setters. Serializing an
 * instance also serializes the source object and every chargeScale element, so those types must be
 * Serializable for that to succeed.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiamondChargePageInfo implements Serializable {
    /**
     * Fixed id, so serialized copies stay readable after compatible edits; without it the JVM
     * would derive the id from the class shape.
     */
    private static final long serialVersionUID = -7142940206060605050L;
    @SerializedName("desc")
    private String desc;
    @SerializedName("activity_desc")
    private String activityDesc;
    @SerializedName("source")
    private WealthLotteryInfo source;
    @SerializedName("charge_scale")
    private List<DiamondChargeScale> chargeScale;
    /**
     * allow_gold_gem arrives as an int, not a boolean; MyWealthBean reads the same key with the
     * same type.
     */
    @SerializedName("allow_gold_gem")
    private int allowGoldGem;

    /**
     * Returns the stored list itself, not a copy, and null when the JSON had no charge_scale key,
     * because Gson then leaves the field unset.
     */
    public List<DiamondChargeScale> getChargeScale() {
        return chargeScale;
    }

    public void setChargeScale(List<DiamondChargeScale> chargeScale) {
        this.chargeScale = chargeScale;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public WealthLotteryInfo getSource() {
        return source;
    }

    public void setSource(WealthLotteryInfo source) {
        this.source = source;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAllowGoldGem() {
        return allowGoldGem;
    }

    public void setAllowGoldGem(int allowGoldGem) {
        this.allowGoldGem = allowGoldGem;
    }
}
