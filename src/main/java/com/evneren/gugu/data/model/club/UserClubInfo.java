/*
 * Gathers a user's view of a club as parsed from JSON by Gson: join and power flags as ints, the
 * club itself, and its live, chat, post, work and discussion info as nested objects. Each nested
 * object stays null when its key is absent, so callers must check before using it.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.WorkInfo;
import com.evneren.gugu.data.model.live.AnchorRankInfo;
import com.evneren.gugu.data.model.square.SquarePostInfo;

public class UserClubInfo {
    /**
     * Both flags are ints and stay 0 when their keys are missing; the shown code does not define
     * which nonzero values mean joined or permitted.
     */
    @SerializedName("joinClub")
    private int mJoinClub;
    @SerializedName("hasPower")
    private int mHasPower;
    /**
     * Filled from either clubInfo or club_info, so both spellings of the key map to the same
     * field.
     */
    @SerializedName(value = "clubInfo", alternate = "club_info")
    private ClubInfo mClubInfo;
    @SerializedName("live_info")
    private AnchorRankInfo mLiveInfo;
    @SerializedName("chat_info")
    private ClubChatInfo mChatInfo;
    @SerializedName("post_info")
    private SquarePostInfo mPostInfo;
    @SerializedName("work_info")
    private WorkInfo mWorkInfo;
    @SerializedName("discuss_info")
    private DiscussInfo mDiscussInfo;
    private int mJoinStatus;

    public int getJoinClub() {
        return mJoinClub;
    }

    public void setJoinClub(int mJoinClub) {
        this.mJoinClub = mJoinClub;
    }

    public int getHasPower() {
        return mHasPower;
    }

    public void setHasPower(int mHasPower) {
        this.mHasPower = mHasPower;
    }

    public ClubInfo getClubInfo() {
        return mClubInfo;
    }

    public void setClubInfo(ClubInfo mClubInfo) {
        this.mClubInfo = mClubInfo;
    }

    public AnchorRankInfo getLiveInfo() {
        return mLiveInfo;
    }

    public void setLiveInfo(AnchorRankInfo mLiveInfo) {
        this.mLiveInfo = mLiveInfo;
    }

    public ClubChatInfo getChatInfo() {
        return mChatInfo;
    }

    public void setChatInfo(ClubChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
    }

    public SquarePostInfo getPostInfo() {
        return mPostInfo;
    }

    public void setPostInfo(SquarePostInfo mPostInfo) {
        this.mPostInfo = mPostInfo;
    }

    public WorkInfo getWorkInfo() {
        return mWorkInfo;
    }

    public void setWorkInfo(WorkInfo mWorkInfo) {
        this.mWorkInfo = mWorkInfo;
    }

    public DiscussInfo getDiscussInfo() {
        return mDiscussInfo;
    }

    public void setDiscussInfo(DiscussInfo mDiscussInfo) {
        this.mDiscussInfo = mDiscussInfo;
    }

    public int getJoinStatus() {
        return mJoinStatus;
    }

    public void setJoinStatus(int mJoinStatus) {
        this.mJoinStatus = mJoinStatus;
    }
}
