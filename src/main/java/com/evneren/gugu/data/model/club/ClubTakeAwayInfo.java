/*
 * Wraps the recruit entries for taken-away users. Gson reads them from the JSON key "list" into a
 * field with a different Java name.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 带走的用户信息
 */
public class ClubTakeAwayInfo {

    @SerializedName("list")
    private ArrayList<ClubRecruitInfo> mRecruitInfoList;

    /**
     * Returns the stored list itself. It is null when the key was missing from the JSON.
     */
    public ArrayList<ClubRecruitInfo> getRecruitInfoList() {
        return mRecruitInfoList;
    }

    public void setRecruitInfoList(ArrayList<ClubRecruitInfo> mRecruitInfoList) {
        this.mRecruitInfoList = mRecruitInfoList;
    }
}
