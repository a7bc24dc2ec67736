/*
 * Pairs one member's info with a list of club positions, read from the keys member_info and list.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubMemberManagementInfo {
    @SerializedName("member_info")
    public ComicClubMember member;
    @SerializedName("list")
    public List<ClubPositionInfo> positionList;
}
