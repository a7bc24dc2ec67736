/*
 * Carries the invite page summary parsed from JSON: current and total gem counts of two kinds,
 * invite and invitee counts, an activity flag with its notice text, and lists of rule lines and
 * reward tiers.
 */
package com.evneren.gugu.data.model.invite;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteInfo {

    @SerializedName("gems")
    public int normalGems;

    @SerializedName("gold_gems")
    public int goldGems;

    @SerializedName("total_gems")
    public int totalGems;

    @SerializedName("total_gold_gems")
    public int totalGoldGems;

    @SerializedName("num")
    public int inviteNum;

    @SerializedName("invitee_num")
    public int inviteeNum;

    @SerializedName("is_activity")
    public int isActivity;

    @SerializedName("activity_desc")
    public String notice;

    /**
     * Gson leaves this list null when the key is missing, so callers must check for null before
     * they iterate.
     */
    @SerializedName("award_rule")
    public List<InviteRule> rules;

    @SerializedName("award_grade")
    public List<InviteAwardGrade> awardGrade;
}
