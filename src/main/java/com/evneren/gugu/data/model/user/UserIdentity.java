/*
 * Gson reads two int flags from the keys is_editer and is_club_member, spelled exactly as the JSON
 * has them.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

public class UserIdentity {

    @SerializedName("is_editer")
    public int isEditor;

    @SerializedName("is_club_member")
    public int clubMemberStatus;
}
