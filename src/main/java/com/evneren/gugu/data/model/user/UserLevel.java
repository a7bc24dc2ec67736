/*
 * Holds a user's level numbers (total level, phase and exp), filled by Gson. The public fields and
 * the matching getters and setters read and write the same storage, so either route sees the same
 * value.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLevel implements Serializable{
    private static final long serialVersionUID = -104245668380636414L;

    @SerializedName("total_level")
    public int totalLevel;

    @SerializedName("phase")
    public int phase;

    @SerializedName("exp")
    public int exp;

    /**
     * Private, unlike the fields above, so callers reach it only through getIsTop and setIsTop;
     * Gson still fills it by reflection from is_top.
     */
    @SerializedName("is_top")
    private int mIsTop;     //是否是等级页面顶部

    @SerializedName("top_level_desc")
    private String mTopLevelDes;    // 等级信息页面顶部的等级描述

    public int getTotalLevel() {
        return totalLevel;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getIsTop() {
        return mIsTop;
    }

    public void setIsTop(int isTop) {
        this.mIsTop = isTop;
    }

    public String getTopLevelDes() {
        return mTopLevelDes;
    }

    public void setTopLevelDes(String topLevelDes) {
        this.mTopLevelDes = topLevelDes;
    }
}
