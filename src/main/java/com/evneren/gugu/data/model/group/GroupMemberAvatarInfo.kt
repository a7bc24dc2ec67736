/*
 * Carries a group's members as ComicClubMember items, together with the group_num count from JSON.
 */
package com.evneren.gugu.data.model.group

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.club.ComicClubMember

data class GroupMemberAvatarInfo(
        @SerializedName("member_list")
        val list: List<ComicClubMember>,
        @SerializedName("group_num")
        val groupNum: Int
)
