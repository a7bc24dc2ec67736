/*
 * Gson model for the assessment home screen payload, grouping the current user, the newest ranking
 * message, the assessment entries and the prestige levels.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.PrestigeLevel;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public class AssessmentHomeInfo {
    @SerializedName("user_info")
    public User user;
    @SerializedName("newest_info")
    public RankCommentMessage rankCommentMessage;
    @SerializedName("assess_list")
    public List<AssessmentItem> assessmentItems;
    @SerializedName("level_list")
    public List<PrestigeLevel> prestigeLevels;
}
