/*
 * One entry of a follow list: a UserProfile read from userinfo and an int has_follow flag.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.transfer.UserProfile;

public class UserFollowItem {
    @SerializedName("userinfo")
    public UserProfile userProfile;

    @SerializedName("has_follow")
    public int hasFollow;
}
