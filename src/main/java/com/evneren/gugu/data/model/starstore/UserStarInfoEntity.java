/*
 * Gson-bound record of a user's star counts, a current number and a total, plus the update time
 * kept as the raw string the server sends.
 */
package com.evneren.gugu.data.model.starstore;

import com.google.gson.annotations.SerializedName;

public class UserStarInfoEntity {

    /**
     * Missing int keys leave these at 0, so a zero here cannot tell an absent value from a real
     * zero.
     */
    @SerializedName("star_num")
    private int starNum;
    @SerializedName("total_star_num")
    private int totalStarNum;
    @SerializedName("update_time")
    private String updateTime;

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getTotalStarNum() {
        return totalStarNum;
    }

    public void setTotalStarNum(int totalStarNum) {
        this.totalStarNum = totalStarNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
