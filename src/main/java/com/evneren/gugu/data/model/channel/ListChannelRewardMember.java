/*
 * Gson wrapper for a reward member list response. It holds the last reward time as a string, a
 * first-status flag, the member list, a WealthInfo and a notification flag, each mapped from its
 * JSON key through @SerializedName.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListChannelRewardMember {
    @SerializedName("last_reward_time")
    private String lastRewardDate;

    @SerializedName("first_status")
    private int firstStatus;

    /**
     * Stays null if the list key is missing from the JSON, so callers must check it before
     * iterating.
     */
    @SerializedName("list")
    private List<ChannelRewardMember> members;

    @SerializedName("wealth_info")
    private WealthInfo wealthInfo;

    @SerializedName("noti_flag")
    private int notiFlag;

    public int getNotiFlag() {
        return notiFlag;
    }

    public void setNotiFlag(int notiFlag) {
        this.notiFlag = notiFlag;
    }

    public WealthInfo getWealthInfo() {
        return wealthInfo;
    }

    public void setWealthInfo(WealthInfo wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public String getLastRewardDate() {
        return lastRewardDate;
    }

    public void setLastRewardDate(String lastRewardDate) {
        this.lastRewardDate = lastRewardDate;
    }

    public List<ChannelRewardMember> getMembers() {
        return members;
    }

    public void setMembers(List<ChannelRewardMember> members) {
        this.members = members;
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
    }

    /**
     * Prints only the date, the first status and the members; the wealth info and notification
     * flag are left out of the text.
     */
    @Override
    public String toString() {
        return "ListChannelRewardMember{" +
                "lastRewardDate='" + lastRewardDate + '\'' +
                ", firstStatus=" + firstStatus +
                ", members=" + members +
                '}';
    }
}
