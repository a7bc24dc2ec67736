/*
 * Chat-side data about a user: id, name, avatar, int flags is_friend, in_black, is_vip and
 * no_remind, a tag, a UserLevel and identity fields.
 */
package com.evneren.gugu.data.model.im;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

public class ChatFriendInfoVal {
    /**
     * Unannotated field names double as the keys Gson matches.
     */
    public String user_id;
    public String nickname;
    public String avatar;
    public int is_friend;
    public int in_black;
    public int is_vip;
    public int no_remind;
    public int tag;
    public UserLevel userLevel;

    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;
}
